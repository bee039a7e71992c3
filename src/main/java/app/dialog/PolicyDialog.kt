package app.dialog

import app.common.ActionFactory
import app.util.ConfigStore
import app.util.SoundPlayer
import app.util.UiLoader
import cn.lorrolix.frame.PopDialog
import com.badlogic.gdx.Gdx
import com.badlogic.gdx.scenes.scene2d.Actor

/**
 * Links to the privacy policy and the terms of use: the labels "privacyPolicy" and "termsOfUse"
 * open the pages named by the settings privacy_policy_url and terms_of_use_url.
 */
class PolicyDialog : PopDialog() {

    override fun bindUI() {
        UiLoader.load(this, "ui/dialog/policy_dialog.xml")
    }

    override fun bindListeners() {
        bindLink(findActor("privacyPolicy"), "privacy_policy_url")
        bindLink(findActor("termsOfUse"), "terms_of_use_url")
    }

    private fun bindLink(actor: Actor?, urlKey: String) {
        if (actor == null) return
        bindClickListener(actor, Runnable {
            SoundPlayer.play("common/sound.button.click")
            val url = ConfigStore.getInstance().getString(urlKey)
            if (ActionFactory.isValidUrl(url)) {
                Gdx.net.openURI(url)
            }
        })
    }
}
