/*
 * Setters that EntrySchemaMargin.applyTo calls to copy its four margins, each of which may be
 * null.
 */
package com.lorrolix.framework.uieditor.entry;

interface EntryMarginTarget {
    void setMarginLeft(Float value);

    void setMarginRight(Float value);

    void setMarginTop(Float value);

    void setMarginBottom(Float value);
}
