/*
 * Combines an image button with a localizable text label in one JSON entry read by Gson. Images,
 * tint and insets come from keys such as res, c and np, and the label style comes from a nested
 * txt object. afterSchemaLoad unpacks txt into the text fields through EntryLocalizableTextTarget
 * and np into the inset fields through EntryNinePatchTarget, then drops both holders. The class
 * also implements EntryMarginTarget, so an EntrySchemaMargin can write the four margin fields.
 * Flip state is forwarded to EntryBase.
 */
package com.lorrolix.framework.uieditor.entry;

import com.google.gson.annotations.SerializedName;

public class EntryLocalizableImageButton extends EntryBase implements EntrySchemaAware, EntryLocalizableTextTarget, EntryMarginTarget, EntryNinePatchTarget {
    private Integer left;
    private Integer right;
    private Integer top;
    private Integer bottom;
    private Boolean transform;
    private transient Boolean flipX;
    private transient Boolean flipY;

    /**
     * The res key fills the up image; the down and checked images keep their field names as keys.
     */
    @SerializedName("res")
    private String imageUp;
    private String imageDown;
    private String imageChecked;
    @SerializedName("c")
    private String imageColor;
    /**
     * There is no setter for this holder; Gson fills it, and afterSchemaLoad consumes and clears
     * it.
     */
    @SerializedName("np")
    private EntrySchemaNinePatch ninePatch;
    private Boolean patchLoop;

    /**
     * Nested text style read under key txt. Like np, it is a holder that afterSchemaLoad copies
     * out and then sets to null.
     */
    @SerializedName("txt")
    private EntrySchemaText textData;

    private Boolean wrap;
    /**
     * Gson leaves transient fields out of both reading and writing, so the font scales never come
     * from JSON and are never saved with the entry. They change only through their setters.
     */
    private transient Float fontScaleX;
    private transient Float fontScaleY;
    private String color;
    private String font;
    private String key;
    private String labelAlign;
    private String lineAlign;
    /**
     * This class has no nested margin holder, so margins arrive under their own keys or through
     * the EntryMarginTarget setters.
     */
    private Float marginLeft;
    private Float marginRight;
    private Float marginTop;
    private Float marginBottom;
    private Float bold;
    private String strokeColor;
    private Float strokeWidth;
    private String shadowColor;
    private Float shadowOffsetX;
    private Float shadowOffsetY;
    private String shadowOption;

    public Integer getLeft() {
        return left;
    }

    public void setLeft(Integer left) {
        this.left = left;
    }

    public Integer getRight() {
        return right;
    }

    public void setRight(Integer right) {
        this.right = right;
    }

    public Integer getTop() {
        return top;
    }

    public void setTop(Integer top) {
        this.top = top;
    }

    public Integer getBottom() {
        return bottom;
    }

    public void setBottom(Integer bottom) {
        this.bottom = bottom;
    }

    public Boolean getTransform() {
        return transform;
    }

    public void setTransform(Boolean transform) {
        this.transform = transform;
    }

    public Boolean getFlipX() {
        return super.getFlipX();
    }

    public void setFlipX(Boolean flipX) {
        super.setFlipX(flipX);
    }

    public Boolean getFlipY() {
        return super.getFlipY();
    }

    public void setFlipY(Boolean flipY) {
        super.setFlipY(flipY);
    }

    public String getImageUp() {
        return imageUp;
    }

    public void setImageUp(String imageUp) {
        this.imageUp = imageUp;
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

    public String getImageColor() {
        return imageColor;
    }

    public void setImageColor(String imageColor) {
        this.imageColor = imageColor;
    }

    public Boolean getPatchLoop() {
        return patchLoop;
    }

    public void setPatchLoop(Boolean patchLoop) {
        this.patchLoop = patchLoop;
    }

    public Boolean getWrap() {
        return wrap;
    }

    public void setWrap(Boolean wrap) {
        this.wrap = wrap;
    }

    /**
     * Returns null unless a setter has stored a value, since JSON never supplies it.
     */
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

    public Float getMarginLeft() {
        return marginLeft;
    }

    public void setMarginLeft(Float marginLeft) {
        this.marginLeft = marginLeft;
    }

    public Float getMarginRight() {
        return marginRight;
    }

    public void setMarginRight(Float marginRight) {
        this.marginRight = marginRight;
    }

    public Float getMarginTop() {
        return marginTop;
    }

    public void setMarginTop(Float marginTop) {
        this.marginTop = marginTop;
    }

    public Float getMarginBottom() {
        return marginBottom;
    }

    public void setMarginBottom(Float marginBottom) {
        this.marginBottom = marginBottom;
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

    /**
     * txt is applied before np, and each block runs only while its holder is non-null. The
     * nine-patch step overwrites all five inset fields, so np {"t":6} leaves left, right, bottom
     * and patchLoop null even if flat keys had set them. After both blocks the holders are null,
     * so a repeat call does nothing.
     */
    @Override
    public void afterSchemaLoad() {
        if (textData != null) {
            textData.applyTo(this);
            textData = null;
        }
        if (ninePatch != null) {
            ninePatch.applyTo(this);
            ninePatch = null;
        }
    }
}
