/*
 * Exposes a MapBuilder's keys as a mutable set. Lookups, size, iteration, clear and single removal
 * go to the builder, and removing a key drops its whole entry. add and addAll throw
 * UnsupportedOperationException.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE")

package app.collections.views

import kotlin.collections.AbstractMutableSet
import kotlin.collections.builders.MapBuilder

/**
 * Key set backed by a [MapBuilder]; keys can be removed but not added.
 */
class KeysView<E>(
    val backing: MapBuilder<E, *>,
) : AbstractMutableSet<E>() {

    override fun contains(element: E): Boolean = backing.containsKey(element)

    override fun add(element: E): Boolean = throw UnsupportedOperationException()

    override fun addAll(elements: Collection<E>): Boolean = throw UnsupportedOperationException()

    override fun remove(element: E): Boolean = backing.removeKey(element)

    override fun clear() {
        backing.clear()
    }

    override fun iterator(): MutableIterator<E> = backing.keysIterator()

    override val size: Int
        get() = backing.size

    override fun isEmpty(): Boolean = backing.isEmpty()

    /**
     * Checking first makes the call fail on a read-only builder even when every key would be
     * retained.
     */
    override fun retainAll(elements: Collection<E>): Boolean {
        backing.checkIsMutable()
        return super.retainAll(elements)
    }

    override fun removeAll(elements: Collection<E>): Boolean {
        backing.checkIsMutable()
        return super.removeAll(elements)
    }

}
