/*
 * Stops the current music if any is playing, then calls f_2.a0 with null.
 */
package app.board2

import kotlin.jvm.internal.f_2
import app.util.SoundPlayer

class ClearCacheTask : Runnable {
    override fun run() {
        val current = SoundPlayer.currentMusic
        if (current != null) {
            SoundPlayer.stopMusic(current)
        }
        f_2.a0(null)
    }
}
