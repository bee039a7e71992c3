/*
 * Confirmation popup for quitting a PK match. Cancel only hides it. Quit calls f_2.J0, takes one
 * point off the PK score, stores the result through both PkUtils and PkInfoSaver, and hides with
 * quitCallback as the task to run after hiding.
 */
package app.dialog

import app.rewards.LotteryManager
import cn.lorrolix.frame.PopDialog
import cn.lorrolix.pk.core.utils.PkInfoSaver
import cn.lorrolix.pk.core.utils.PkUtils
import com.badlogic.gdx.scenes.scene2d.InputEvent
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener
import kotlin.jvm.internal.f_2
import kotlin.math.max
import app.util.SoundPlayer
import app.util.UiLoader
import app.widget.ButtonActor

class PkQuitDialog : PopDialog() {
    /**
     * Passed to hide on quit; if left null, quitting only hides the dialog.
     */
    var quitCallback: Runnable? =null
    val ui = LotteryManager(3, 0)

    override fun bindListeners() {
        (ui.cancelButton as ButtonActor).addListener(object : ClickListener() {
            override fun clicked(event: InputEvent?, x: Float, y: Float) {
                SoundPlayer.play("common/sound.button.click")
                hide(null)
                super.clicked(event, x, y)
            }
        })

        (ui.quitButton as ButtonActor).addListener(object : ClickListener() {
            override fun clicked(event: InputEvent?, x: Float, y: Float) {
                SoundPlayer.play("common/sound.button.click")
                f_2.J0()

                val pkInfo = PkUtils.getInstance().pkInfo
                // The score never drops below zero: 5 becomes 4, and 0 stays 0.
                pkInfo.score=(max(pkInfo.score - 1,0))
                PkUtils.getInstance().saveLocalPkInfo(pkInfo)
                PkInfoSaver.save(pkInfo)

                hide(quitCallback)

                super.clicked(event, x, y)
            }
        })
    }

    override fun bindUI() {
        UiLoader.load(this,"ui/dialog/pk_quit_dialog.xml");
        // Views are bound right after the layout loads, because bindListeners casts
        // ui.cancelButton and ui.quitButton.
        ui.bindViews(this);
    }

    override fun initUI() {
    }
}
