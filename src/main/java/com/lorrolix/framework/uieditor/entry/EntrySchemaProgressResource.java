package com.lorrolix.framework.uieditor.entry;

import ba.b_2;

// 公共格式：进度条资源
final class EntrySchemaProgressResource {
    @b_2("bar")
    String bar;

    @b_2("bg")
    String background;

    public EntrySchemaProgressResource() {}

    /**
     * Either resource name may be null and is passed on unchanged.
     */
    public void applyTo(EntryProgressBar bar) {
        bar.setProgressBg(background);
        bar.setProgressBar(this.bar);
    }
}
