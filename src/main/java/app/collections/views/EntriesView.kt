/*
 * Presents a MapBuilder's entries as a mutable set whose membership, size, clearing, iteration and
 * single removal all delegate to the builder. The suppressions let this code reach the builder's
 * internal members. Adding throws UnsupportedOperationException, so new pairs can only enter
 * through the builder itself.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE")

package app.collections.views

import kotlin.collections.AbstractMutableSet
import kotlin.collections.MutableMap.MutableEntry
import kotlin.collections.builders.MapBuilder

/**
 * Entry set backed by a [MapBuilder]; entries can be removed but not added.
 */
class EntriesView<K, V>(
    val backing: MapBuilder<K, V>,
) : AbstractMutableSet<MutableEntry<K, V>>() {

    override fun contains(element: MutableEntry<K, V>): Boolean = backing.containsEntry(element)

    override fun containsAll(elements: Collection<MutableEntry<K, V>>): Boolean =
        backing.containsAllEntries(elements)

    override fun add(element: MutableEntry<K, V>): Boolean =
        throw UnsupportedOperationException()

    override fun addAll(elements: Collection<MutableEntry<K, V>>): Boolean =
        throw UnsupportedOperationException()

    override fun remove(element: MutableEntry<K, V>): Boolean = backing.removeEntry(element)

    override val size: Int
        get() = backing.size

    override fun isEmpty(): Boolean = backing.isEmpty()

    override fun clear() = backing.clear()

    override fun iterator(): MutableIterator<MutableEntry<K, V>> = backing.entriesIterator()

    /**
     * checkIsMutable runs before the inherited loop, so a builder that is no longer mutable throws
     * even when no entry would be removed; removeAll below follows the same rule.
     */
    override fun retainAll(elements: Collection<MutableEntry<K, V>>): Boolean {
        backing.checkIsMutable()
        return super.retainAll(elements)
    }

    override fun removeAll(elements: Collection<MutableEntry<K, V>>): Boolean {
        backing.checkIsMutable()
        return super.removeAll(elements)
    }

}
