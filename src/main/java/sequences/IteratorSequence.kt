package sequences

/**
 * A sequence that returns values from the underlying [iterator].
 */
internal class IteratorSequence(val iterator: Iterator<Any>) : Sequence<Any> {
    /**
     * Returns the same iterator every time, so a second pass continues where the first stopped.
     */
    override fun iterator() = iterator
}
