package com.lorrolix.framework.uieditor.entry;

import ba.FieldName;

final class EntrySchemaMargin {
    @FieldName("l")
    Float left;
    @FieldName("r")
    Float right;
    @FieldName("t")
    Float top;
    @FieldName("b")
    Float bottom;

    public EntrySchemaMargin() {
    }

    /**
     * Copies all four sides even when null, so a side missing from the block clears the target's
     * margin.
     */
    public void applyTo(EntryMarginTarget target) {
        target.setMarginLeft(left);
        target.setMarginRight(right);
        target.setMarginTop(top);
        target.setMarginBottom(bottom);
    }
}
