/*
 * Gson-mapped image button entry combining up, down and checked images with an image colour, four
 * integer edge values, margins, a label with font and styling, and transform and patch-loop flags.
 * Two nested JSON objects, "txt" for text settings and "np" for nine-patch data, are consumed by
 * afterSchemaLoad, which hands this entry to each object's applyTo and then drops the object. Flip
 * state is delegated to EntryBase, where it lives in the sign of scaleX and scaleY.
 */
package com.lorrolix.framework.uieditor.entry;

import com.google.gson.annotations.SerializedName;

public class EntryFreeFontImageButton extends EntryBase implements EntrySchemaAware, EntryLiteralTextTarget,
		EntryMarginTarget, EntryNinePatchTarget {
	/**
	 * The JSON key "res" fills the up image.
	 */
	@SerializedName("res")
	private String imageUp;
	private String imageDown;
	private String imageChecked;
	@SerializedName("c")
	private String imageColor;
	/**
	 * Nested nine-patch object, held only until afterSchemaLoad applies and clears it.
	 */
	@SerializedName("np")
	private EntrySchemaNinePatch ninePatch;
	/**
	 * Integer edge values named by side, set from JSON keys left, right, top and bottom, and null
	 * when absent.
	 */
	private Integer left;
	private Integer right;
	private Integer top;
	private Integer bottom;
	private String text;
	/**
	 * Nested text object, held only until afterSchemaLoad applies and clears it.
	 */
	@SerializedName("txt")
	private EntrySchemaText textData;
	/**
	 * Margins use JSON keys equal to their field names and stay null when absent.
	 */
	private Float marginLeft;
	private Float marginRight;
	private Float marginTop;
	private Float marginBottom;
	private Boolean transform;
	private String labelAlign;
	private String lineAlign;
	private String font;
	private Boolean wrap;
	private String color;
	/**
	 * Transient, so the font scales are neither read from nor written to JSON and change only
	 * through their setters.
	 */
	private transient Float fontScaleX;
	private transient Float fontScaleY;
	private Float bold;
	private String shadowColor;
	private Float shadowOffsetX;
	private Float shadowOffsetY;
	private String shadowOption;
	private String strokeColor;
	private Float strokeWidth;
	private Boolean patchLoop;
	private transient Boolean flipX;
	private transient Boolean flipY;

	/**
	 * Run once Gson has filled the object: text data is applied before nine-patch data, and each
	 * nested object is nulled after use so a second call does nothing.
	 */
	public void afterSchemaLoad() {
		if (this.textData != null) {
			this.textData.applyTo(this);
			this.textData = null;
		}
		if (this.ninePatch != null) {
			this.ninePatch.applyTo(this);
			this.ninePatch = null;
		}
	}

	public Float getBold() {
		return bold;
	}

	public Integer getBottom() {
		return bottom;
	}

	public String getColor() {
		return color;
	}

	/**
	 * Reads the sign of scaleX through EntryBase; there is no separate flip value.
	 */
	@Override
	public Boolean getFlipX() {
		return super.getFlipX();
	}

	@Override
	public Boolean getFlipY() {
		return super.getFlipY();
	}

	public String getFont() {
		return font;
	}

	public Float getFontScaleX() {
		return fontScaleX;
	}

	public Float getFontScaleY() {
		return fontScaleY;
	}

	public String getImageChecked() {
		return imageChecked;
	}

	public String getImageColor() {
		return imageColor;
	}

	public String getImageDown() {
		return imageDown;
	}

	public String getImageUp() {
		return imageUp;
	}

	public String getLabelAlign() {
		return labelAlign;
	}

	public Integer getLeft() {
		return left;
	}

	public String getLineAlign() {
		return lineAlign;
	}

	public Float getMarginBottom() {
		return marginBottom;
	}

	public Float getMarginLeft() {
		return marginLeft;
	}

	public Float getMarginRight() {
		return marginRight;
	}

	public Float getMarginTop() {
		return marginTop;
	}

	public Boolean getPatchLoop() {
		return patchLoop;
	}

	public Integer getRight() {
		return right;
	}

	public String getShadowColor() {
		return shadowColor;
	}

	public Float getShadowOffsetX() {
		return shadowOffsetX;
	}

	public Float getShadowOffsetY() {
		return shadowOffsetY;
	}

	public String getShadowOption() {
		return shadowOption;
	}

	public String getStrokeColor() {
		return strokeColor;
	}

	public Float getStrokeWidth() {
		return strokeWidth;
	}

	public String getText() {
		return text;
	}

	public Integer getTop() {
		return top;
	}

	public Boolean getTransform() {
		return transform;
	}

	public Boolean getWrap() {
		return wrap;
	}

	public void setBold(Float bold) {
		this.bold = bold;
	}

	public void setBottom(Integer bottom) {
		this.bottom = bottom;
	}

	public void setColor(String color) {
		this.color = color;
	}

	/**
	 * Rewrites scaleX's sign through EntryBase, turning a null or zero scale into 1 or -1.
	 */
	@Override
	public void setFlipX(Boolean flipX) {
		super.setFlipX(flipX);
	}

	@Override
	public void setFlipY(Boolean flipY) {
		super.setFlipY(flipY);
	}

	public void setFont(String font) {
		this.font = font;
	}

	public void setFontScaleX(Float fontScaleX) {
		this.fontScaleX = fontScaleX;
	}

	public void setFontScaleY(Float fontScaleY) {
		this.fontScaleY = fontScaleY;
	}

	public void setImageChecked(String imageChecked) {
		this.imageChecked = imageChecked;
	}

	public void setImageColor(String imageColor) {
		this.imageColor = imageColor;
	}

	public void setImageDown(String imageDown) {
		this.imageDown = imageDown;
	}

	public void setImageUp(String imageUp) {
		this.imageUp = imageUp;
	}

	public void setLabelAlign(String labelAlign) {
		this.labelAlign = labelAlign;
	}

	public void setLeft(Integer left) {
		this.left = left;
	}

	public void setLineAlign(String lineAlign) {
		this.lineAlign = lineAlign;
	}

	public void setMarginBottom(Float marginBottom) {
		this.marginBottom = marginBottom;
	}

	public void setMarginLeft(Float marginLeft) {
		this.marginLeft = marginLeft;
	}

	public void setMarginRight(Float marginRight) {
		this.marginRight = marginRight;
	}

	public void setMarginTop(Float marginTop) {
		this.marginTop = marginTop;
	}

	public void setPatchLoop(Boolean patchLoop) {
		this.patchLoop = patchLoop;
	}

	public void setRight(Integer right) {
		this.right = right;
	}

	public void setShadowColor(String shadowColor) {
		this.shadowColor = shadowColor;
	}

	public void setShadowOffsetX(Float shadowOffsetX) {
		this.shadowOffsetX = shadowOffsetX;
	}

	public void setShadowOffsetY(Float shadowOffsetY) {
		this.shadowOffsetY = shadowOffsetY;
	}

	public void setShadowOption(String shadowOption) {
		this.shadowOption = shadowOption;
	}

	public void setStrokeColor(String strokeColor) {
		this.strokeColor = strokeColor;
	}

	public void setStrokeWidth(Float strokeWidth) {
		this.strokeWidth = strokeWidth;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setTop(Integer top) {
		this.top = top;
	}

	public void setTransform(Boolean transform) {
		this.transform = transform;
	}

	public void setWrap(Boolean wrap) {
		this.wrap = wrap;
	}
}
