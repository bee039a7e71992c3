/*
 * Carries the bar and background colour strings read from JSON and copies both, nulls included,
 * onto an EntryProgressBar.
 */
package com.lorrolix.framework.uieditor.entry;

import com.google.gson.annotations.SerializedName;

// 公共格式：进度条颜色
final class EntrySchemaProgressColor {
    @SerializedName("bar")
    String bar;

    @SerializedName("bg")
    String background;

    public EntrySchemaProgressColor() {}

    public void applyTo(EntryProgressBar bar) {
        bar.setBgColor(background);
        // The parameter named bar hides this field, so this.bar is needed to reach it.
        bar.setBarColor(this.bar);
    }
}
