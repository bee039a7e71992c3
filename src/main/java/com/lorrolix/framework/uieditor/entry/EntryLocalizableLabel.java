/*
 * Holds the style of a localizable text label loaded from JSON by Gson: a lookup key plus font,
 * colour, alignment, bold, stroke, shadow and wrap settings. These can be set directly, or grouped
 * in a nested txt object. afterSchemaLoad copies the txt object onto the fields through the
 * EntryLocalizableTextTarget setters and then discards it.
 */
package com.lorrolix.framework.uieditor.entry;

import com.google.gson.annotations.SerializedName;

public class EntryLocalizableLabel extends EntryBase implements EntrySchemaAware, EntryLocalizableTextTarget {
    /**
     * These fields are transient, so Gson neither reads nor writes the font scales. They hold a
     * value only after setFontScaleX or setFontScaleY is called.
     */
    private transient Float fontScaleX;
    private transient Float fontScaleY;
    private String color;
    private String font;
    private String key;
    private String labelAlign;
    private String lineAlign;
    private Float bold;
    private String strokeColor;
    private Float strokeWidth;
    private String shadowColor;
    private Float shadowOffsetX;
    private Float shadowOffsetY;
    private String shadowOption;
    private Boolean wrap;

    /**
     * This holder for the nested txt object has no setter, so only deserialization fills it.
     * afterSchemaLoad clears it once it has been applied.
     */
    @SerializedName("txt")
    private EntrySchemaText textData;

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

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getFont() {
        return font;
    }

    public void setFont(String font) {
        this.font = font;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getLabelAlign() {
        return labelAlign;
    }

    public void setLabelAlign(String labelAlign) {
        this.labelAlign = labelAlign;
    }

    public String getLineAlign() {
        return lineAlign;
    }

    public void setLineAlign(String lineAlign) {
        this.lineAlign = lineAlign;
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

    public String getShadowOption() {
        return shadowOption;
    }

    public void setShadowOption(String shadowOption) {
        this.shadowOption = shadowOption;
    }

    public Boolean getWrap() {
        return wrap;
    }

    public void setWrap(Boolean wrap) {
        this.wrap = wrap;
    }

    /**
     * Copies the txt values onto this label, then clears the holder so that a second call cannot
     * reapply them over edits made later through the setters. Which fields are overwritten is
     * decided by EntrySchemaText.applyTo.
     */
    @Override
    public void afterSchemaLoad() {
        if (textData != null) {
            textData.applyTo(this);
            textData = null;
        }
    }
}
