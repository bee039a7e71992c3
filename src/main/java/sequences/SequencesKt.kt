/*
 * Drains a sequence's iterator in order into an ArrayList, then returns a copy as a List.
 */
package sequences

fun <T> Sequence<T>.toList(): List<T> {
    val list = ArrayList<T>()
    val iterator = iterator()
    while (iterator.hasNext()) {
        val element = iterator.next()
        list.add(element)
    }
    return list.toList()
}
