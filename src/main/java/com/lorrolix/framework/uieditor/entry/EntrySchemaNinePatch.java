package com.lorrolix.framework.uieditor.entry;

import ba.FieldName;

final class EntrySchemaNinePatch {
    @FieldName("l")
    Integer left;
    @FieldName("r")
    Integer right;
    @FieldName("t")
    Integer top;
    @FieldName("b")
    Integer bottom;
    @FieldName("loop")
    Boolean loop;

    public EntrySchemaNinePatch() {
    }

    /**
     * Copies every value, nulls included. Targets that don't override setPatchLoop lose the loop
     * flag.
     */
    public void applyTo(EntryNinePatchTarget target) {
        target.setLeft(left);
        target.setRight(right);
        target.setTop(top);
        target.setBottom(bottom);
        target.setPatchLoop(loop);
    }
}
