/*
 * Shared sensor state kept in one object: manager, listener, a volatile init flag, a handler, and
 * atomic active and pending flags with a key.
 */
package app.events

import android.hardware.SensorManager
import java.util.concurrent.atomic.AtomicBoolean

object SensorState {

    var sensorManager: SensorManager? = null
    var listener: SensorListener? = null

    @Volatile
    var initialized = false

    val sensorHandler = SensorHandler()
    val active = AtomicBoolean(true)
    val pending = AtomicBoolean(false)
    var pendingKey: String? = null
}
