/*
 * Carries the bar and background strings read from JSON and passes both, nulls included, to an
 * EntryProgressBar's progress image setters.
 */
package com.lorrolix.framework.uieditor.entry;

import com.google.gson.annotations.SerializedName;

// 公共格式：进度条资源
final class EntrySchemaProgressResource {
    @SerializedName("bar")
    String bar;

    @SerializedName("bg")
    String background;

    public EntrySchemaProgressResource() {}

    public void applyTo(EntryProgressBar bar) {
        bar.setProgressBg(background);
        // The parameter named bar hides this field, so this.bar is needed to reach it.
        bar.setProgressBar(this.bar);
    }
}
