/*
 * Concrete progress bar that holds the images, nine-patches, paddings and mapping that
 * BaseProgressBar.draw() reads after casting to this class. getPercent() clamps progress and
 * returns progress/max, or 1 minus that under inverse mapping.
 */
package com.lorrolix.framework.scene2d.ui.actors;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public final class ProgressBar extends BaseProgressBar {
	
	public enum ProgressMapping{
		/**
		 * 直接对应进度。即当前值除以最大值，得到百分比。
		 */
		direct,
		/**
		 * 转换映射。计算公式：1-当前值除以最大值。
		 */
		inverse
	}
	public ProgressMapping mapping = ProgressMapping.direct;
	
	/**
	 * 背景图。如果backgroundPatch不为null，则优先绘制backgroundPatch。
	 */
	public final TextureRegion backgroundRegion;
	
	/**
	 * 九宫背景图。如果backgroundPatch不为null，则优先绘制背景图。
	 */
	public NinePatch backgroundPatch;
	
	/**
	 * 进度图。如果progressPatch不为null，则优先绘制progressPatch。
	 */
	public final TextureRegion progressRegion;
	
	/**
	 * 九宫进度图。
	 */
	public NinePatch progressPatch;
	
	/**
	 * Read only by BaseProgressBar.draw(), as the smallest fill size of a nine-patch.
	 */
	public int paddingTop;
	public int paddingLeft;
	public int paddingBottom;
	public int paddingRight;

	/**
	 * Starts horizontal and direct, with white tints and no nine-patches, so the given regions are
	 * drawn until a patch is assigned.
	 */
	public ProgressBar(final float max, final TextureRegion backgroundImg, final TextureRegion progressImg) {
		backgroundColor 	= Color.WHITE;
		fillColor 		= Color.WHITE;
		
		this.max=max;
		this.progressType = ProgressType.horizontal;
		this.mapping = ProgressMapping.direct;
		this.backgroundRegion = backgroundImg;
		this.progressRegion = progressImg;
	}
	@Override
	public final float getPercent() {
		if (progress < 0) progress = 0;
		if (progress > max) progress = max;
		// A max of zero or less gives 0 instead of dividing by it.
		float result =(max<=0?0:progress / max);
		// For example, progress 30 of max 120 gives 0.25 under direct mapping and 0.75 under
		// inverse, so a full bar under inverse draws no fill.
		return (mapping == ProgressMapping.inverse ? 1-result : result);
	}
}
