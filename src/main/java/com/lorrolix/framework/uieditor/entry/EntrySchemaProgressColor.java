package com.lorrolix.framework.uieditor.entry;

import ba.b_2;

// 公共格式：进度条颜色
final class EntrySchemaProgressColor {
    @b_2("bar")
    String bar;

    @b_2("bg")
    String background;

    public EntrySchemaProgressColor() {}

    /**
     * Either colour may be null and is passed on unchanged.
     */
    public void applyTo(EntryProgressBar bar) {
        bar.setBgColor(background);
        bar.setBarColor(this.bar);
    }
}
