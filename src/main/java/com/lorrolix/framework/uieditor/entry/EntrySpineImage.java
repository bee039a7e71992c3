/*
 * Holds a drawable name, a colour, four integer edges and a patchLoop flag for an image entry, as
 * plain properties with getters and setters. None of the fields has @SerializedName, so under
 * Gson's default naming each is keyed by its own name. The no-argument constructor gives Gson an
 * instance to fill.
 */
package com.lorrolix.framework.uieditor.entry;

public class EntrySpineImage  extends EntryBase {
	
	private String drawable;
	
	private String color;
	
	private Integer top;
	
	private Integer left;
	
	private Integer bottom;
	
	private Integer right;
	
	private Boolean patchLoop;
	
	/**
	 * Transient, so Gson skips them; the flip accessors keep their values in EntryBase instead.
	 */
	private transient Boolean flipX;
	private transient Boolean flipY;
	
	public EntrySpineImage() {
		
	}

	public String getDrawable() {
		return drawable;
	}

	public void setDrawable(String drawable) {
		this.drawable = drawable;
	}

	public String getColor() {
		return color;
	}

	public void setColor(String color) {
		this.color = color;
	}

	public Integer getTop() {
		return top;
	}

	public void setTop(Integer top) {
		this.top = top;
	}

	public Integer getLeft() {
		return left;
	}

	public void setLeft(Integer left) {
		this.left = left;
	}

	public Integer getBottom() {
		return bottom;
	}

	public void setBottom(Integer bottom) {
		this.bottom = bottom;
	}

	public Integer getRight() {
		return right;
	}

	public void setRight(Integer right) {
		this.right = right;
	}



	public Boolean getPatchLoop() {
		return patchLoop;
	}

	public void setPatchLoop(Boolean patchLoop) {
		this.patchLoop = patchLoop;
	}

	@Override
	public Boolean getFlipX() {
		return super.getFlipX();
	}

	@Override
	public Boolean getFlipY() {
		return super.getFlipY();
	}

	@Override
	public void setFlipX(Boolean flipX) {
		super.setFlipX(flipX);
	}

	@Override
	public void setFlipY(Boolean flipY) {
		super.setFlipY(flipY);
	}

	@Override
	public String toString() {
		// Lists only the drawable, the colour and this class's own flip fields; the four edges and
		// patchLoop are left out.
		return "EntrySpineImage [drawable=" + drawable + ", color=" + color + ", flipX=" + flipX + ", flipY=" + flipY
				+ "]";
	}
	
	
}
