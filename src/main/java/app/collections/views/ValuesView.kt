/*
 * Wraps a MapBuilder's values as a mutable collection backed directly by the builder. Size,
 * iteration, containment, clear and single removal go to the builder. Because values are not
 * keyed, adding is refused with UnsupportedOperationException.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE")

package app.collections.views

import kotlin.collections.AbstractMutableCollection
import kotlin.collections.builders.MapBuilder

/**
 * Value collection backed by a [MapBuilder]; values can be removed but not added.
 */
class ValuesView<V>(
    val backing: MapBuilder<*, V>,
) : AbstractMutableCollection<V>() {

    override val size: Int
        get() = backing.size

    override fun isEmpty(): Boolean = backing.isEmpty()

    override fun iterator(): MutableIterator<V> = backing.valuesIterator()

    override fun contains(element: V): Boolean = backing.containsValue(element)

    override fun add(element: V): Boolean = throw UnsupportedOperationException()

    override fun addAll(elements: Collection<V>): Boolean = throw UnsupportedOperationException()

    override fun clear() {
        backing.clear()
    }

    override fun remove(element: V): Boolean = backing.removeValue(element)

    /**
     * The builder's mutability is checked up front, so retainAll and removeAll throw on a
     * read-only builder even when no value matches.
     */
    override fun retainAll(elements: Collection<V>): Boolean {
        backing.checkIsMutable()
        return super.retainAll(elements)
    }

    override fun removeAll(elements: Collection<V>): Boolean {
        backing.checkIsMutable()
        return super.removeAll(elements)
    }
}
