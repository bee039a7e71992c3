/*
 * Handles a tap on one background item in SkinSelectDialog. An item in state 0 only shows a tip
 * naming its unlock level. In any other state, the tap stores the item's code under "skinGameBg"
 * in the Preferences held by MultiCallback, refreshes the panel preview, and then re-marks all
 * background items.
 */
package app.dialog

import app.i18n.LocaleStrings
import app.rewards.MultiCallback
import app.tips.TipDialog
import app.util.PrefsUtil
import app.util.SoundPlayer
import com.badlogic.gdx.Preferences
import com.badlogic.gdx.scenes.scene2d.InputEvent
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener

class SkinBgBoosterListener(
    val panel: SkinSelectDialog,
    val booster: SkinSelectDialog.BgItem,
) : ClickListener() {

    override fun clicked(event: InputEvent, x: Float, y: Float) {
        SoundPlayer.play("common/sound.button.click")
        kotlin.jvm.internal.f_2.k(booster, "action_booster/BoosterClicked")

        val state = booster.state
        val bgType = booster.bgType

        if (state == 0) {
            val tipDialog = TipDialog()
            tipDialog.setText(LocaleStrings.format("vstring/msg_unlock_level", bgType.unlockedLevel.toString()))
            tipDialog.duration = 3f
            tipDialog.show(panel.stage)
        } else {
            val prefs = MultiCallback.getInstance().target as Preferences
            PrefsUtil.putString(prefs, "skinGameBg", bgType.code, true)
            panel.refreshPreview()

            val bgItems = panel.bgItems
            for (bg in bgItems) {
                // Items in state 0 are skipped. The tapped item becomes 2 and every other non-zero
                // item becomes 1. For example, states 0,2,1 with the third item tapped become
                // 0,1,2.
                if (bg.state != 0) {
                    if (bg.equals(booster)) {
                        bg.setState(2)
                    } else {
                        bg.setState(1)
                    }
                }
            }
        }
    }
}
