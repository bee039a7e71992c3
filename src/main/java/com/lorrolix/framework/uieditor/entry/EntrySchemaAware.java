/*
 * Hook for entries that turn nested JSON holder objects into flat fields after loading.
 */
package com.lorrolix.framework.uieditor.entry;

public interface EntrySchemaAware {
    void afterSchemaLoad();
}
