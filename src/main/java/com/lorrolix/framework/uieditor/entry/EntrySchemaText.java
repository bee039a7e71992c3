/*
 * Holds a text block read from JSON and copies it onto a text target. Both applyTo overloads first
 * write the shared font, scale, wrap and alignment settings. They then write either the literal
 * text or the localisation key. Last comes the margin, written only when the target also accepts
 * margins and the block has one.
 */
package com.lorrolix.framework.uieditor.entry;

import com.google.gson.annotations.SerializedName;

// 公共格式：文本相关设置
final class EntrySchemaText {
    @SerializedName("style")
    String style;

    @SerializedName("font")
    String font;

    @SerializedName("fs")
    Float fontScale;

    @SerializedName("wrap")
    Boolean wrap;

    @SerializedName("ta")
    String textAlign;

    @SerializedName("la")
    String lineAlign;

    @SerializedName("margin")
    EntrySchemaMargin margin;

    // 直接写文本
    @SerializedName("txt")
    String literalText;

    // 本地化 key
    @SerializedName("key")
    String key;

    @SerializedName("src")
    String source;

    public EntrySchemaText() {}

    /**
     * Nulls are passed through as well, so keys missing from the block clear whatever the target
     * already held.
     */
    private void applyCommon(EntryCommonTextTarget target) {
        target.setFont(font);
        // The single fs value is written to both axes, so X and Y scale end up equal when set from
        // here.
        target.setFontScaleX(fontScale);
        target.setFontScaleY(fontScale);
        target.setWrap(wrap);
        target.setLabelAlign(textAlign);
        target.setLineAlign(lineAlign);
    }

    private void applyMargin(EntryMarginTarget target) {
        if (margin != null)
            margin.applyTo(target);
    }

    public void applyTo(EntryLiteralTextTarget target) {
        applyCommon(target);
        target.setText(literalText);
        if (target instanceof EntryMarginTarget) {
            applyMargin((EntryMarginTarget) target);
        }
    }

    public void applyTo(EntryLocalizableTextTarget target) {
        applyCommon(target);
        target.setKey(key);
        if (target instanceof EntryMarginTarget) {
            applyMargin((EntryMarginTarget) target);
        }
    }
}
