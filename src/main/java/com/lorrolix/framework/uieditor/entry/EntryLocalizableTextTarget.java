package com.lorrolix.framework.uieditor.entry;

/**
 * Common text target whose text is named by a lookup key set with setKey.
 */
interface EntryLocalizableTextTarget extends EntryCommonTextTarget {
    void setKey(String key);
}
