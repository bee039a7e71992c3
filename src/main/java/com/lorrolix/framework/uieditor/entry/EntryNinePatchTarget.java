package com.lorrolix.framework.uieditor.entry;

/**
 * Receives the insets from EntrySchemaNinePatch.applyTo, and any of them may be null.
 */
interface EntryNinePatchTarget {
    void setLeft(Integer value);

    void setRight(Integer value);

    void setTop(Integer value);

    void setBottom(Integer value);

    // Targets that don't store the loop flag ignore it.
    default void setPatchLoop(Boolean value) {
    }
}
