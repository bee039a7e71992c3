package com.lorrolix.framework.uieditor.entry;

import ba.b_2;

// 公共格式：文本相关设置
final class EntrySchemaText {
    @b_2("style")
    String style;

    @b_2("font")
    String font;

    @b_2("fs")
    Float fontScale;

    @b_2("wrap")
    Boolean wrap;

    @b_2("ta")
    String textAlign;

    @b_2("la")
    String lineAlign;

    @b_2("margin")
    EntrySchemaMargin margin;

    // 直接写文本
    @b_2("txt")
    String literalText;

    // 本地化 key
    @b_2("key")
    String key;

    @b_2("src")
    String source;

    public EntrySchemaText() {}

    /**
     * Every value is passed on as loaded, so an absent entry sets the target field to null rather
     * than leaving it as it was.
     */
    private void applyCommon(EntryCommonTextTarget target) {
        target.setFont(style);
        // The single fs value drives both axes, so fs 1.5 gives a scale of 1.5 by 1.5.
        target.setFontScaleX(fontScale);
        target.setFontScaleY(fontScale);
        target.setWrap(wrap);
        target.setLabelAlign(textAlign);
        target.setLineAlign(lineAlign);
    }

    /**
     * With no margin block the margin fields are left untouched, unlike the common fields above.
     */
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
