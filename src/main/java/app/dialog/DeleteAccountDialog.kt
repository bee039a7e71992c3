/*
 * The layout file supplies the buttons, and bindListeners wires only the ones it finds by name.
 * Both handlers play the click sound and then hide the dialog.
 */
package app.dialog

import app.login.LoginService
import app.util.SoundPlayer
import app.util.UiLoader
import cn.lorrolix.frame.GameHolder
import cn.lorrolix.frame.PopDialog
import cn.lorrolix.screens.MenuScreen
import com.badlogic.gdx.scenes.scene2d.Actor
import com.lorrolix.framework.LorroLix

/**
 * Asks before the account is given up: "yes" signs the player out, forgets the sign-in and goes
 * back to the menu; "no" (and "close") keep it.
 */
class DeleteAccountDialog : PopDialog() {

    override fun bindUI() {
        UiLoader.load(this, "ui/dialog/delete_account_dialog.xml")
    }

    override fun bindListeners() {
        val yes = findActor<Actor>("yes")
        if (yes != null) {
            bindClickListener(yes, Runnable {
                SoundPlayer.play("common/sound.button.click")
                // The sign-out and the screen switch run only once the dialog has finished hiding.
                hide(Runnable {
                    // If there is no login service, sign-out is skipped, but the menu screen still
                    // opens.
                    val loginService = LorroLix.loginService as LoginService?
                    if (loginService != null) {
                        loginService.logout()
                        loginService.clearLoginState()
                    }
                    GameHolder.get().goScreen(MenuScreen::class.java)
                })
            })
        }
        val no = findActor<Actor>("no")
        if (no != null) {
            bindClickListener(no, Runnable {
                SoundPlayer.play("common/sound.button.click")
                // Unlike yes, this passes the dialog's close callback to hide, so the opener's
                // follow-up step runs.
                hide(closeCallback)
            })
        }
    }
}
