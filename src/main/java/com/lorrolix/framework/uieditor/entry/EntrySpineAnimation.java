package com.lorrolix.framework.uieditor.entry;

import ba.b_2;

public class EntrySpineAnimation extends EntryBase {
	
	@b_2("res")
	private String animationName;
	
	@b_2("skin")
	private String skinName;
	
	@b_2("anim")
	private String currAnimation;

	/**
	 * A missing scale, loop, skin or animation stays null; nothing here supplies a default.
	 */
	@b_2("scale")
	private Float jsonScale;
	
	@b_2("loop")
	private Boolean loop;
	
	/**
	 * These transient fields are not touched by the flip accessors below, which forward to
	 * EntryBase.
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

	/**
	 * The flip overrides only forward to EntryBase, so flip state is held there.
	 */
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
		return "EntrySpineAnimation [animationName=" + animationName + ", skinName=" + skinName + ", currAnimation="
				+ currAnimation + ", jsonScale=" + jsonScale + ", loop=" + loop + ", flipX=" + flipX
				+ ", flipY=" + flipY + "]";
	}
}
