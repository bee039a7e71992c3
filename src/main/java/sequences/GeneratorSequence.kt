package sequences

/**
 * A [Sequence] which, when iterated over, invokes [first] to get the first element, and [next] to get elements after that.
 */
internal class GeneratorSequence<T : Any>(private val first: () -> T?, private val next: (T) -> T?) : Sequence<T> {
    override fun iterator(): kotlin.collections.Iterator<T> = Iterator()

    private inner class Iterator : kotlin.collections.Iterator<T> {
        private var value: T? = null
        // -2 for not yet set, -1 for <value> not valid, 0 for done, 1 for <value> valid
        private var state = -2

        private fun calcNext() {
            // On the first call state is -2, so first() runs; otherwise state is -1, which is set
            // only after a non-null value was returned, so value!! holds.
            value = if (state == -2) this@GeneratorSequence.first() else this@GeneratorSequence.next(value!!)
            state = if (value == null) 0 else 1
        }

        override fun next(): T {
            if (state < 0)
                calcNext()

            if (state == 0)
                throw NoSuchElementException()

            val result = value as T
            // Marking -1 makes the next hasNext or next compute a fresh element, while state 0
            // stays final.
            state = -1
            return result
        }

        override fun hasNext(): Boolean {
            if (state < 0)
                calcNext()
            return state == 1
        }
    }
}
