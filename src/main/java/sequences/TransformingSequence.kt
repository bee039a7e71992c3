package sequences

/**
 * A sequence which returns the results of applying the given [transformer] function to the underlying [source].
 */
internal class TransformingSequence<T, R>(val source: Sequence<T>, val transformer: (T) -> R) : Sequence<R> {
    override fun iterator(): Iterator<R> = TransformingIterator()

    private inner class TransformingIterator : Iterator<R> {
        // Each TransformingIterator opens its own source iterator, and transformer runs once per
        // next call, never on hasNext.
        private val iterator: Iterator<T> = this@TransformingSequence.source.iterator()

        override fun hasNext() = iterator.hasNext()
        override fun next(): R {
            return transformer(iterator.next())
        }
    }
}
