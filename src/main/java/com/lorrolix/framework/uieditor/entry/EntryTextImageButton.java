/*
 * Describes a button with up, down and checked images plus a text label, built by Gson from JSON
 * and then finished by afterSchemaLoad. Most fields are plain properties keyed by their own names
 * under Gson's default naming. The "txt" and "np" keys instead load EntrySchemaText and
 * EntrySchemaNinePatch blocks. afterSchemaLoad runs applySchema, which pushes those blocks into
 * this object's own fields through the target interfaces it implements and then discards them.
 * Only after that call do the text-related fields reflect a txt block.
 */
package com.lorrolix.framework.uieditor.entry;

import com.google.gson.annotations.SerializedName;

public class EntryTextImageButton extends EntryBase implements EntrySchemaAware, EntryLiteralTextTarget, EntryMarginTarget, EntryNinePatchTarget {

	/**
	 * Read from the JSON key "res"; the key "c" below fills imageColor in the same way.
	 */
	@SerializedName("res")
	private String imageUp;
	
	@SerializedName("c")
	private String imageColor;
	
	private String imageDown;
	
	private String imageChecked;

	private String text;
	
	private String labelAlign;
	
	private String lineAlign;
	
	private String color;
	
	private Float bold;
	
	private String strokeColor;
	
	private Float strokeWidth;
	
	private String shadowColor;

	private String shadowOption;
	
	private Float shadowOffsetX;
	
	private Float shadowOffsetY;

	private Float marginTop;

	private Float marginLeft;

	private Float marginRight;

	private Float marginBottom;
	
	private Integer top;
	
	private Integer left;
	
	private Integer bottom;
	
	private Integer right;
	
	/**
	 * Transient, so these are never read from JSON directly. A txt block's fs value sets both to
	 * the same scale; otherwise only the setters change them.
	 */
	private transient Float fontScaleX;
	
	private transient Float fontScaleY;

	private Boolean wrap;
	
	private Boolean patchLoop;
	
	private Boolean transform;
	
	private String font;
	
	/**
	 * Transient, and separate from the flip state that the accessors below keep in EntryBase.
	 */
	private transient Boolean flipX;
	
	private transient Boolean flipY;

	/**
	 * Nine-patch block from the key "np". It is held only until applySchema passes this object to
	 * it as an EntryNinePatchTarget, and is then set to null.
	 */
	@SerializedName("np")
	private EntrySchemaNinePatch ninePatch;

	@Override
	public void setTop(Integer top) {
		this.top = top;
	}

	@Override
	public void setLeft(Integer left) {
		this.left = left;
	}

	@Override
	public void setBottom(Integer bottom) {
		this.bottom = bottom;
	}

	@Override
	public void setRight(Integer right) {
		this.right = right;
	}

	/**
	 * Reached when a txt block carries a margin, because EntrySchemaText passes this object to
	 * EntrySchemaMargin as an EntryMarginTarget.
	 */
	@Override
	public void setMarginTop(Float marginTop) {
		this.marginTop = marginTop;
	}

	@Override
	public void setMarginLeft(Float marginLeft) {
		this.marginLeft = marginLeft;
	}

	@Override
	public void setMarginRight(Float marginRight) {
		this.marginRight = marginRight;
	}

	@Override
	public void setMarginBottom(Float marginBottom) {
		this.marginBottom = marginBottom;
	}

	@SerializedName("txt")
	private EntrySchemaText textData;

	// Applies the loaded text and nine-patch schema data once, then drops it
	private void applySchema() {
		// Through the literal-text path this sets the font, both font scales, wrap, label and line
		// alignment and the text, then the margins if the block has one. Null values in the block
		// overwrite existing fields.
		if (textData != null) {
			textData.applyTo(this);
			// Clearing the field makes a repeat call do nothing, so values changed through setters
			// after the first afterSchemaLoad are not overwritten.
			textData = null;
		}
		if (ninePatch != null) {
			ninePatch.applyTo(this);
			ninePatch = null;
		}
	}

	public EntryTextImageButton() {
		
	}

	public String getImageUp() {
		return imageUp;
	}

	public void setImageUp(String imageUp) {
		this.imageUp = imageUp;
	}

	public String getImageColor() {
		return imageColor;
	}

	public void setImageColor(String imageColor) {
		this.imageColor = imageColor;
	}

	public String getImageDown() {
		return imageDown;
	}

	public void setImageDown(String imageDown) {
		this.imageDown = imageDown;
	}

	public String getImageChecked() {
		return imageChecked;
	}

	public void setImageChecked(String imageChecked) {
		this.imageChecked = imageChecked;
	}

	public String getText() {
		return text;
	}

	@Override
	public void setText(String text) {
		this.text = text;
	}

	public String getLabelAlign() {
		return labelAlign;
	}

	@Override
	public void setLabelAlign(String labelAlign) {
		this.labelAlign = labelAlign;
	}

	public String getLineAlign() {
		return lineAlign;
	}

	@Override
	public void setLineAlign(String lineAlign) {
		this.lineAlign = lineAlign;
	}

	public String getColor() {
		return color;
	}

	public void setColor(String color) {
		this.color = color;
	}

	public Float getBold() {
		return bold;
	}

	public void setBold(Float bold) {
		this.bold = bold;
	}

	public String getStrokeColor() {
		return strokeColor;
	}

	public void setStrokeColor(String strokeColor) {
		this.strokeColor = strokeColor;
	}

	public Float getStrokeWidth() {
		return strokeWidth;
	}

	public void setStrokeWidth(Float strokeWidth) {
		this.strokeWidth = strokeWidth;
	}

	public String getShadowColor() {
		return shadowColor;
	}

	public void setShadowColor(String shadowColor) {
		this.shadowColor = shadowColor;
	}

	public String getShadowOption() {
		return shadowOption;
	}

	public void setShadowOption(String shadowOption) {
		this.shadowOption = shadowOption;
	}

	public Float getShadowOffsetX() {
		return shadowOffsetX;
	}

	public void setShadowOffsetX(Float shadowOffsetX) {
		this.shadowOffsetX = shadowOffsetX;
	}

	public Float getShadowOffsetY() {
		return shadowOffsetY;
	}

	public void setShadowOffsetY(Float shadowOffsetY) {
		this.shadowOffsetY = shadowOffsetY;
	}

	public Float getMarginTop() {
		return marginTop;
	}

	public Float getMarginLeft() {
		return marginLeft;
	}

	public Float getMarginRight() {
		return marginRight;
	}

	public Float getMarginBottom() {
		return marginBottom;
	}

	public Integer getTop() {
		return top;
	}

	public Integer getLeft() {
		return left;
	}

	public Integer getBottom() {
		return bottom;
	}

	public Integer getRight() {
		return right;
	}

	public String getFont() {
		return font;
	}

	public void setFont(String font) {
		this.font = font;
	}

	public Float getFontScaleX() {
		return fontScaleX;
	}

	public void setFontScaleX(Float fontScaleX) {
		this.fontScaleX = fontScaleX;
	}

	public Float getFontScaleY() {
		return fontScaleY;
	}

	public void setFontScaleY(Float fontScaleY) {
		this.fontScaleY = fontScaleY;
	}

	public Boolean getWrap() {
		return wrap;
	}

	public void setWrap(Boolean wrap) {
		this.wrap = wrap;
	}

	public Boolean getPatchLoop() {
		return patchLoop;
	}

	public void setPatchLoop(Boolean patchLoop) {
		this.patchLoop = patchLoop;
	}

	public Boolean getTransform() {
		return transform;
	}

	public void setTransform(Boolean transform) {
		this.transform = transform;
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

	/**
	 * applySchema reads the txt and np blocks, so this must run after Gson has filled the fields;
	 * before that both are null and nothing is applied.
	 */
	@Override
	public void afterSchemaLoad() {
		applySchema();
	}
}
