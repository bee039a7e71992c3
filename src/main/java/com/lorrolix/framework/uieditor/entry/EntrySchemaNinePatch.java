/*
 * Nested nine-patch object with keys l, r, t, b and loop; applyTo copies these onto an
 * EntryNinePatchTarget.
 */
package com.lorrolix.framework.uieditor.entry;

import com.google.gson.annotations.SerializedName;

final class EntrySchemaNinePatch {
    @SerializedName("l")
    Integer left;
    @SerializedName("r")
    Integer right;
    @SerializedName("t")
    Integer top;
    @SerializedName("b")
    Integer bottom;
    @SerializedName("loop")
    Boolean loop;

    public EntrySchemaNinePatch() {
    }

    /**
     * Every value is passed on even when null. The loop value is ignored by targets that keep the
     * default setPatchLoop.
     */
    public void applyTo(EntryNinePatchTarget target) {
        target.setLeft(left);
        target.setRight(right);
        target.setTop(top);
        target.setBottom(bottom);
        target.setPatchLoop(loop);
    }
}
