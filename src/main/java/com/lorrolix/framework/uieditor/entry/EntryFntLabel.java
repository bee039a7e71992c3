/*
 * Gson-mapped label entry holding text and its styling: font, colour, boldness, shadow, stroke,
 * wrapping and alignment. Text settings may also arrive bundled in a nested "txt" object, which
 * afterSchemaLoad passes this entry to and then discards. Most fields carry no @SerializedName, so
 * their JSON keys equal the field names.
 */
package com.lorrolix.framework.uieditor.entry;

import com.google.gson.annotations.SerializedName;

public class EntryFntLabel extends EntryBase implements EntrySchemaAware, EntryLiteralTextTarget {
	private String font;
	private String text;
	/**
	 * The nested "txt" object, kept only until afterSchemaLoad consumes it.
	 */
	@SerializedName("txt")
	private EntrySchemaText textData;
	private String color;
	/**
	 * Transient, so Gson neither reads nor writes the font scales; they hold values only when a
	 * setter is called.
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
	private Boolean wrap;
	private String labelAlign;
	private String lineAlign;

	/**
	 * Needs textData already filled by Gson; it is nulled after applyTo so a repeated call does
	 * nothing and only the flat fields keep the text settings.
	 */
	public void afterSchemaLoad() {
		if (this.textData != null) {
			this.textData.applyTo(this);
			this.textData = null;
		}
	}

	public Float getBold() {
		return bold;
	}

	public String getColor() {
		return color;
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

	public String getLabelAlign() {
		return labelAlign;
	}

	public String getLineAlign() {
		return lineAlign;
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

	public Boolean getWrap() {
		return wrap;
	}

	public void setBold(Float bold) {
		this.bold = bold;
	}

	public void setColor(String color) {
		this.color = color;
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

	public void setLabelAlign(String labelAlign) {
		this.labelAlign = labelAlign;
	}

	public void setLineAlign(String lineAlign) {
		this.lineAlign = lineAlign;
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

	public void setWrap(Boolean wrap) {
		this.wrap = wrap;
	}

	@Override
	public String toString() {
		return "EntryFntLabel{" +
				"font='" + font + '\'' +
				", text='" + text + '\'' +
				", color='" + color + '\'' +
				", fontScaleX='" + fontScaleX + '\'' +
				", fontScaleY='" + fontScaleY + '\'' +
				", bold='" + bold + '\'' +
				", shadowColor='" + shadowColor + '\'' +
				", shadowOffsetX='" + shadowOffsetX + '\'' +
				", shadowOffsetY='" + shadowOffsetY + '\'' +
				", shadowOption='" + shadowOption + '\'' +
				", strokeColor='" + strokeColor + '\'' +
				", strokeWidth='" + strokeWidth + '\'' +
				", wrap='" + wrap + '\'' +
				", labelAlign='" + labelAlign + '\'' +
				", lineAlign='" + lineAlign + '\'' +
				'}';
	}
}
