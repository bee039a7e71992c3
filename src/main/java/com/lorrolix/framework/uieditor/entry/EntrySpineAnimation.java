/*
 * Holds the settings of an animation entry read from JSON: resource, skin, animation to play,
 * scale and looping. Field keys come from the short @SerializedName names. The JSON therefore uses
 * res, skin, anim, scale and loop, while code uses the longer accessor names.
 */
package com.lorrolix.framework.uieditor.entry;

import com.google.gson.annotations.SerializedName;

public class EntrySpineAnimation extends EntryBase {
	
	@SerializedName("res")
	private String animationName;
	
	@SerializedName("skin")
	private String skinName;
	
	@SerializedName("anim")
	private String currAnimation;

	@SerializedName("scale")
	private Float jsonScale;
	
	@SerializedName("loop")
	private Boolean loop;
	
	/**
	 * Transient, so Gson neither reads nor writes them; the flip accessors below keep their values
	 * in EntryBase instead.
	 */
	private transient Boolean flipX;
	private transient Boolean flipY;

	public String getAnimationName() {
		return animationName;
	}

	public String getCurrAnimation() {
		return currAnimation;
	}

	public Float getJsonScale() {
		return jsonScale;
	}

	public Boolean getLoop() {
		return loop;
	}

	public String getSkinName() {
		return skinName;
	}

	public void setAnimationName(String animationName) {
		this.animationName = animationName;
	}

	public void setCurrAnimation(String currAnimation) {
		this.currAnimation = currAnimation;
	}

	public void setJsonScale(Float scale) {
		this.jsonScale = scale;
	}

	public void setLoop(Boolean loop) {
		this.loop = loop;
	}

	public void setSkinName(String skinName) {
		this.skinName = skinName;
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
		// Prints these transient fields of this class, not the values returned by getFlipX and
		// getFlipY.
		return "EntrySpineAnimation [animationName=" + animationName + ", skinName=" + skinName + ", currAnimation="
				+ currAnimation + ", jsonScale=" + jsonScale + ", loop=" + loop + ", flipX=" + flipX
				+ ", flipY=" + flipY + "]";
	}
}
