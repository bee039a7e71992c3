/*
 * Draws a progress bar actor as an optional background image, then a fill image cut to the
 * fraction returned by getPercent(). draw() clamps progress into 0..max and then casts this to
 * ProgressBar to read its images, paddings and colours, so it works only on instances of that
 * subclass. getPercent() here throws a NullPointerException and must be overridden. The fill grows
 * from the left for horizontal or from the bottom for vertical, and a nine-patch fill is preferred
 * over a plain region.
 */
package com.lorrolix.framework.scene2d.ui.actors;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * 进度条Actor
 *
 */
public class BaseProgressBar extends Actor {
	
	/**
	 * Upper bound of progress. draw() and ProgressBar.getPercent() both clamp progress into
	 * 0..max.
	 */
	public float max;
	public float progress;
	
	/**
	 * 背景色。请配合backgroundPatch或backgroundRegion使用。
	 */
	public Color backgroundColor;
	
	/**
	 * 填充色。请配合progressPatch或progressRegion使用。
	 */
	public Color fillColor;

	public enum ProgressType{
		/**
		 *  水平进度，从左至右增加
		 */
		horizontal,
		/**
		 * 垂直进度，从下至上增加
		 */
		vertical
	}
	/**
	 * If this is null, neither fill branch in draw() runs and only the background appears.
	 */
	public ProgressType progressType;

	 /**
	  * 在子类实现此方法
	  * @return 返回值为0至1之间的值。
	  */
	public float getPercent(){throw null;}
	/**
	 * Final, so subclasses change the look only through their fields and getPercent().
	 */
	@Override
	public final void draw(final Batch batch, final float parentAlpha) {
		final Color color = getColor();
		batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);

		if (progress < 0)
			progress = 0;
		if (progress > max)
			progress = max;
		
		ProgressBar pu = (ProgressBar)this;
		if (pu.backgroundPatch != null) {
			// The background tint is backgroundColor with its alpha multiplied by the actor alpha
			// and parentAlpha. The actor's RGB is not applied here.
			batch.setColor(pu.backgroundColor.r, pu.backgroundColor.g, pu.backgroundColor.b, pu.backgroundColor.a * pu.getColor().a * parentAlpha);
			pu.backgroundPatch.draw(batch, pu.getX(), pu.getY(), pu.getWidth(), pu.getHeight());
		} else if (pu.backgroundRegion != null) {
			batch.setColor(pu.backgroundColor.r, pu.backgroundColor.g, pu.backgroundColor.b, pu.backgroundColor.a * pu.getColor().a * parentAlpha);
			batch.draw(pu.backgroundRegion, pu.getX(), pu.getY(), pu.getWidth(), pu.getHeight());
		}
		
		// A zero percent skips the fill entirely, so an empty bar shows only its background.
		if (this.getPercent() > 0) {
			if (this.progressType == BaseProgressBar.ProgressType.horizontal) {
				if (pu.progressPatch != null) {
					batch.setColor(pu.fillColor.r, pu.fillColor.g, pu.fillColor.b, pu.fillColor.a * pu.getColor().a * parentAlpha);
					float pos = pu.getWidth() - 0;
					float progressWidth = pu.getPercent() * pos;
					// The fill is never narrower than paddingLeft + paddingRight. For example,
					// width 200 at percent 0.02 gives 4, which is raised to 10 when each padding
					// is 5.
					if (progressWidth < pu.paddingLeft + pu.paddingRight) progressWidth = pu.paddingLeft + pu.paddingRight;
					pu.progressPatch.draw(batch, pu.getX() + 0, pu.getY() + 0, progressWidth, pu.getHeight() - 0);
				} else if (pu.progressRegion != null) {
					batch.setColor(pu.fillColor.r, pu.fillColor.g, pu.fillColor.b, pu.fillColor.a * pu.getColor().a * parentAlpha);
					Texture t = pu.progressRegion.getTexture();
					// Both the drawn width and the source width are scaled by the percent, so the
					// image is cropped rather than stretched. For example, a region 100 texels
					// wide at 0.25 reads 25 texels, truncated to an int.
					batch.draw(t, pu.getX(), pu.getY(), pu.getWidth() * pu.getPercent(), pu.getHeight(), pu.progressRegion.getRegionX(), pu.progressRegion.getRegionY(), (int)(pu.progressRegion.getRegionWidth() * pu.getPercent()), pu.progressRegion.getRegionHeight(), false, false);
				}
			} else if (this.progressType == BaseProgressBar.ProgressType.vertical) {
				if (pu.progressPatch != null) {
					batch.setColor(pu.fillColor.r, pu.fillColor.g, pu.fillColor.b, pu.fillColor.a * pu.getColor().a * parentAlpha);
					float pos = pu.getHeight() - 0;
					float progressHeight = pu.getPercent() * pos;
					if (progressHeight < pu.paddingTop + pu.paddingBottom) progressHeight = pu.paddingTop + pu.paddingBottom;
					pu.progressPatch.draw(batch, pu.getX() + 0, pu.getY() + 0, pu.getWidth() - 0, progressHeight);
				} else if (pu.progressRegion != null) {
					batch.setColor(pu.fillColor.r, pu.fillColor.g, pu.fillColor.b, pu.fillColor.a * pu.getColor().a * parentAlpha);
					Texture t = pu.progressRegion.getTexture();
					// Texture y runs downward, so moving srcY by height × (1 − percent) takes the
					// lower part of the region. For example, an 80-texel region at 0.25 starts 60
					// texels down and reads 20, drawn from the bar's bottom.
					batch.draw(t, pu.getX(), pu.getY(), pu.getWidth(), pu.getHeight() * pu.getPercent(), pu.progressRegion.getRegionX(), pu.progressRegion.getRegionY() + (int)((float)pu.progressRegion.getRegionHeight() * (1.0f - pu.getPercent())), pu.progressRegion.getRegionWidth(), (int)(pu.progressRegion.getRegionHeight() * pu.getPercent()), false, false);
				}
			}
		}
		
	}

}
