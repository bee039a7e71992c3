package sequences

import kotlin.coroutines.intrinsics.createCoroutineUnintercepted

/**
 * A sequence that creates a new iterator running [block] as a coroutine for every iteration.
 */
internal class BuilderSequence(val block: suspend SequenceBuilderIterator<Any>.() -> Unit) : Sequence<Any> {
    /**
     * Each call builds a new iterator and a new coroutine, so every iteration runs block again
     * from its start.
     */
    override fun iterator(): Iterator<Any> {
        val iterator = SequenceBuilderIterator<Any>()
        // the iterator is both the receiver and the completion of the coroutine
        iterator.nextStep = block.createCoroutineUnintercepted(iterator, iterator)
        return iterator
    }
}
