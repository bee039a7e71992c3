/*
 * Runnable whose run passes null to f_2.a0; FailureDialog installs it as the close callback of the
 * level dialog it opens.
 */
package app.dialog

import kotlin.jvm.internal.f_2

class FailureCloseRunnable internal constructor(val dialog: FailureDialog) : Runnable {

    override fun run() {
        f_2.a0(null)
    }


}
