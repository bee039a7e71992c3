package com.lorrolix.framework.uieditor.entry;

import ba.b_2;

// 公共格式：进度条模型
final class EntrySchemaProgress {
    @b_2("dir")
    String direction;

    @b_2("current")
    Float current;

    @b_2("total")
    Float total;

    @b_2("map")
    String mapping;

    public EntrySchemaProgress() {}

    /**
     * Total and current are passed on as given, null included; only direction and mapping get
     * defaults.
     */
    public void applyTo(EntryProgressBar bar) {
        bar.setTotalProgress(total);
        bar.setCurrentProgress(current);
        bar.setProgressType(direction == null ? "h" : direction);
        bar.setProgressMapping(mapping == null ? "direct" : mapping);
    }
}
