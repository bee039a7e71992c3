/*
 * Gson-mapped animation entry: the JSON key "res" fills the animation name and "loop" the loop
 * flag. Flipping has no stored value of its own and is delegated to EntryBase, which keeps it as
 * the sign of scaleX and scaleY.
 */
package com.lorrolix.framework.uieditor.entry;

import com.google.gson.annotations.SerializedName;

public class EntryAnimation extends EntryBase{
	@SerializedName("res")
	private String animationName;
	@SerializedName("loop")
	private Boolean loop;
	private transient Boolean flipX;
	private transient Boolean flipY;

	public String getAnimationName() {
		return animationName;
	}

	@Override
	public Boolean getFlipX() {
		return super.getFlipX();
	}

	@Override
	public Boolean getFlipY() {
		return super.getFlipY();
	}

	public Boolean getLoop() {
		return loop;
	}

	public void setAnimationName(String animationName) {
		this.animationName = animationName;
	}

	@Override
	public void setFlipX(Boolean flipX) {
		super.setFlipX(flipX);
	}

	@Override
	public void setFlipY(Boolean flipY) {
		super.setFlipY(flipY);
	}

	public void setLoop(Boolean loop) {
		this.loop = loop;
	}

	@Override
	public String toString() {
		// Flip values come from the getters, so they reflect the current scale signs.
		return "EntryAnimation{" +
				"animationName='" + animationName + '\'' +
				", loop='" + loop + '\'' +
				", flipX='" + getFlipX() + '\'' +
				", flipY='" + getFlipY() + '\'' +
				'}';
	}
}
