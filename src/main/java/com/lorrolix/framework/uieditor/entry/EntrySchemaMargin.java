/*
 * Nested margin object with keys l, r, t and b; applyTo copies all four onto an EntryMarginTarget.
 */
package com.lorrolix.framework.uieditor.entry;

import com.google.gson.annotations.SerializedName;

final class EntrySchemaMargin {
    @SerializedName("l")
    Float left;
    @SerializedName("r")
    Float right;
    @SerializedName("t")
    Float top;
    @SerializedName("b")
    Float bottom;

    public EntrySchemaMargin() {
    }

    /**
     * Absent keys are passed on as null, replacing any margin the target already had.
     */
    public void applyTo(EntryMarginTarget target) {
        target.setMarginLeft(left);
        target.setMarginRight(right);
        target.setMarginTop(top);
        target.setMarginBottom(bottom);
    }
}
