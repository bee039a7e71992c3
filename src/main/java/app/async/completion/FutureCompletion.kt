/*
 * Maps the three ways a source computation can end onto a completer's future: a
 * CancellationException cancels it, any other throwable completes it exceptionally, and null
 * completes it with the value read by future.d(). On each path the holder is marked finished
 * first, and a missing completer or a refused outcome leaves handle, completer and listener set.
 */
package app.async.completion

import futures.CompletionHolder
import ga.h0_2
import java.util.concurrent.CancellationException

/**
 * Completion handler that passes the outcome of [future] on to the holder's completer
 * and releases the holder's references once the completer accepted it.
 */
class FutureCompletion<T>(
    val holder: CompletionHolder<T>,
    val future: h0_2<T>,
) : (Throwable?) -> Unit {
    override fun invoke(e: Throwable?) {
        if (e != null) {
            when (e) {
                is CancellationException -> {
                    holder.finished = true
                    val completer = holder.completer
                    if (completer != null && completer.future.cancel(true)) {
                        holder.handle = null
                        holder.completer = null
                        holder.listener = null
                    }
                }

                else -> {
                    holder.finished = true
                    val completer = holder.completer
                    if (completer != null && completer.future.completeExceptionally(e)) {
                        holder.handle = null
                        holder.completer = null
                        holder.listener = null
                    }
                }
            }
        } else {
            // The value is read only on the null path and before finished is set, so an exception
            // thrown by d() propagates out of invoke and leaves finished false.
            val value = future.d()
            holder.finished = true
            val completer = holder.completer
            if (completer != null && completer.future.complete(value)) {
                holder.handle = null
                holder.completer = null
                holder.listener = null
            }
        }
    }
}
