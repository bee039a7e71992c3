/*
 * When run, it only calls f_2.a0 with null.
 */
package app.board2

import kotlin.jvm.internal.f_2

class DetachTask(val owner: LevelScreenState) : Runnable {
    override fun run() {
        f_2.a0(null)
    }
}
