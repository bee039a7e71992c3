/*
 * Draws a scene2d Label with an optional shadow and outline by drawing the same BitmapFontCache
 * several times with different tints and positions before the final text pass. draw() builds the
 * text colour from the actor colour, parentAlpha and the style fontColor, then draws the style
 * background, the shadow, the outline ring and finally the text through drawAt(). The three final
 * Color fields are scratch objects reused on every frame.
 */
package com.lorrolix.framework.scene2d.ui.actors;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

/**
 * 支持阴影与描边的Label
 *
 */
public class FntLabel extends com.badlogic.gdx.scenes.scene2d.ui.Label {
	/**
	 * Rebuilt from the actor colour at the start of each draw(), then multiplied by parentAlpha
	 * and the style fontColor.
	 */
	public final Color labelColor = new Color();
	
	/**
	 * 描边。outlineEnabled为true时有效。
	 */
	public final Color outlineTmpColor = new Color();
	
	/**
	 * 阴影。shadowOption不等于Disable时有效
	 */
	public final Color shadowTmpColor = new Color();
	
	///////////////////描边///////////////////
	//描边绘制
	public boolean outlineEnabled = false;
	//描边宽度
	public float outlineWidth;
	//描边颜色
	public Color outlineColor;
	///////////////////描边///////////////////
	
	///////////////////阴影///////////////////
	public static enum ShadowOption{
		/**无阴影 */
		Disable,
		/**
		 * 投影。阴影由一个纯色图层向偏移方向拖动而来。
		 */
		Projection,
		/**
		 * 拖影（涂抹）。阴影没有明显的偏移方向。
		 */
		Smear
	};
	public float shadowOffsetX = 0;
	public float shadowOffsetY = 0;
	public ShadowOption shadowOption = ShadowOption.Disable;
	/**
	 * Setting this to null turns the shadow off, as does a zero offset on both axes.
	 */
	public Color shadowColor = new Color(Color.GRAY);
	///////////////////阴影///////////////////
	
	public FntLabel(CharSequence text, com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle style) {
		super(text, style);
	}

	/**
	 * 以指定颜色在指定位置绘制文字缓存。
	 */
	public final void drawAt(final Batch batch, final float x, final float y, Color color){
		getBitmapFontCache().tint(color);
		getBitmapFontCache().setPosition(x, y);
		getBitmapFontCache().draw(batch);
	}

	@Override
	public final void draw (Batch batch, float parentAlpha) {
		// Lays out the text first, so the font cache holds the current text and position before it
		// is tinted and redrawn.
		validate();
		Color color = this.labelColor.set(getColor());//labelColor拷贝Actor的color
		color.a *= parentAlpha;
		if (getStyle().background != null) {
			batch.setColor(color.r, color.g, color.b, color.a);
			getStyle().background.draw(batch, getX(), getY(), getWidth(), getHeight());
		}
		if (getStyle().fontColor != null) color.mul(getStyle().fontColor);
		// A fully transparent label returns here, which also skips the shadow, the outline and the
		// text.
		if (color.a <= 0) return;

		float x = this.getX();
		float y = this.getY();
		if(shadowOption!=ShadowOption.Disable && shadowColor!=null && (shadowOffsetX!=0 || shadowOffsetY!=0)){
			final float alpha = color.a;
			Color shadowColor = shadowTmpColor.set(this.shadowColor);
			shadowColor.a *= alpha;
			if (!(shadowColor.a <= 0)){
				if(shadowOption==ShadowOption.Projection){
					drawAt(batch, x+shadowOffsetX, y+shadowOffsetY, shadowColor);
				}else{
					//拖影
					int times=MathUtils.ceil((float) Math.sqrt(shadowOffsetX*shadowOffsetX+shadowOffsetY*shadowOffsetY));
					// Smear draws one copy per unit of offset length, clamped to 1..12. For
					// example, offset (3,4) has length 5, so 5 copies are drawn.
					times=Math.min(times, 12);
					times=Math.max(times, 1);
					float delta=times;
					final float shadowAlpha=shadowColor.a;
					// Copies go from the farthest (ratio 1) to the nearest, with rising alpha.
					// With 5 copies, i=5 sits at the full offset with 1/5 of the alpha, and i=1
					// sits at 0.2 of the offset with full alpha.
					for(int i=times;i>=1;i--){
						final float ratio = i / delta;
						shadowColor.a=(times-i+1.0f)*shadowAlpha/delta;
						final float offsetX = shadowOffsetX * ratio;
						final float offsetY = shadowOffsetY * ratio;
						drawAt(batch, x+offsetX, y+offsetY, shadowColor);
					}
					shadowColor.a=shadowAlpha;
				}
			}
		}
		if(outlineEnabled && outlineColor!=null){
			Color borderColor = outlineTmpColor.set(this.outlineColor);
			borderColor.a *= color.a;
			// A zero width or a fully transparent outline colour skips the outline pass.
			if (borderColor.a > 0 && outlineWidth != 0){
				float width = this.outlineWidth;
				// Widths above 1 are sampled every whole unit, smaller widths at most every 0.5.
				// For example, width 0.3 uses step 0.3.
				float step = width > 1 ? 1 : Math.min(0.5f, width);
				float radiusSquared = width * width;
				getBitmapFontCache().tint(borderColor);
				// Scans a square grid and draws only points inside the circle of radius width,
				// leaving out the centre. Width 2 with step 1 gives 12 copies.
				for (float offsetY = -width; offsetY <= width; offsetY += step){
					for (float offsetX = -width; offsetX <= width; offsetX += step){
						if ((offsetY != 0 || offsetX != 0) && offsetX * offsetX + offsetY * offsetY <= radiusSquared){
							getBitmapFontCache().setPosition(x + offsetY, y + offsetX);
							getBitmapFontCache().draw(batch);
						}
					}
				}
			}
		}
		// The text is drawn last, so it sits above the shadow and outline, and the cache is reset
		// to the label position and colour.
		drawAt(batch, x, y, color);
	}
}
