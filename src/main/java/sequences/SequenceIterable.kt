/*
 * Wraps a Sequence as an Iterable, and each iterator() call delegates to that sequence.
 */
package sequences

internal class SequenceIterable(val sequence: Sequence<Any>) : Iterable<Any> {
    override fun iterator() = sequence.iterator()
}
