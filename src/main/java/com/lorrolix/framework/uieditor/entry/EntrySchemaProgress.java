/*
 * Holds the progress block read from JSON and copies it onto an EntryProgressBar, setting total
 * before current and defaulting a missing direction to "h" and a missing mapping to "direct".
 */
package com.lorrolix.framework.uieditor.entry;

import com.google.gson.annotations.SerializedName;

// 公共格式：进度条模型
final class EntrySchemaProgress {
    @SerializedName("dir")
    String direction;

    @SerializedName("current")
    Float current;

    @SerializedName("total")
    Float total;

    @SerializedName("map")
    String mapping;

    public EntrySchemaProgress() {}

    public void applyTo(EntryProgressBar bar) {
        bar.setTotalProgress(total);
        bar.setCurrentProgress(current);
        bar.setProgressType(direction == null ? "h" : direction);
        bar.setProgressMapping(mapping == null ? "direct" : mapping);
    }
}
