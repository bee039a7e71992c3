package sequences

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * Iterator driven by a coroutine: each yield suspends the block and hands one value to next().
 */
class SequenceBuilderIterator<T> : Iterator<T>, Continuation<Unit> {
    private var state = NOT_READY
    private var nextValue: T? = null

    // resumes the block to compute the next value
    var nextStep: Continuation<Unit>? = null

    override fun hasNext(): Boolean {
        while (true) {
            when (state) {
                NOT_READY -> {}
                READY -> return true
                DONE -> return false
                else -> throw IllegalStateException("Unexpected state of the iterator: $state")
            }
            state = FAILED
            val step = nextStep!!
            nextStep = null
            step.resumeWith(Result.success(Unit))
        }
    }

    override fun next(): T {
        if (!hasNext()) throw NoSuchElementException()
        state = NOT_READY
        @Suppress("UNCHECKED_CAST")
        val result = nextValue as T
        nextValue = null
        return result
    }

    suspend fun yield(value: T) {
        nextValue = value
        state = READY
        return suspendCoroutineUninterceptedOrReturn { c ->
            nextStep = c
            COROUTINE_SUSPENDED
        }
    }

    // the block finished: the sequence ends, or its failure is passed on
    override fun resumeWith(result: Result<Unit>) {
        result.getOrThrow()
        state = DONE
    }

    override val context: CoroutineContext
        get() = EmptyCoroutineContext

    private companion object {
        const val NOT_READY = 0
        const val READY = 1
        const val DONE = 2
        const val FAILED = 3
    }
}
