/*
 * Abstract hook whose suspending method starts a coroutine from a Serializable value.
 */
package sequences

import java.io.Serializable

abstract class CoroutineStarter<T> {
    abstract suspend fun startCoroutine(value: Serializable): Unit
}
