/*
 * Common text target whose content is given as a literal string through setText.
 */
package com.lorrolix.framework.uieditor.entry;

interface EntryLiteralTextTarget extends EntryCommonTextTarget {
    void setText(String text);
}
