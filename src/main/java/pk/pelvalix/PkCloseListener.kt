package pk.pelvalix

import app.dialog.PkQuitDialog
import kotlin.jvm.internal.f_2

/**
 * The PK panel's setting button: asks whether to leave the match; leaving goes back home.
 */
class PkCloseListener(val screen: PkStageScreen) : Runnable {
    override fun run() {
        val dialog = PkQuitDialog()
        dialog.quitCallback = Runnable { f_2.a0(null) }
        dialog.build(screen.stage)
    }
}
