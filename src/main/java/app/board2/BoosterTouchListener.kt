/*
 * Handles a press on one booster slot. While the board model accepts input and autoplay is off, an
 * unlocked booster that has stock or is unlocked for the level is used at once, an empty one opens
 * the buy dialog, and a locked one shows a 3-second tip naming its unlock level.
 */
package app.board2

import app.dialog.BuyBoosterDialog
import com.badlogic.gdx.scenes.scene2d.InputEvent
import com.badlogic.gdx.scenes.scene2d.InputListener
import game.autoplay.AutoplayFlags
import app.i18n.LocaleStrings
import kotlin.jvm.internal.f_2
import app.tips.TipDialog
import app.util.LayoutUtil
import app.util.SoundPlayer

class BoosterTouchListener(val parent: BoosterPanel, val action: BoosterPanel.BoosterItem) :
    InputListener() {
    override fun touchDown(event: InputEvent?, x: Float, y: Float, pointer: Int, button: Int): Boolean {
        val boosterType = action.type
        f_2.k(action, "action_booster/BoosterClicked")
        // Apart from the f_2.k call above, a press does nothing unless needsRefresh is true, dirty
        // is false and autoplay is off.
        if (parent.model.needsRefresh && !parent.model.dirty && !AutoplayFlags.enabled) {
            if (action.unlocked) {
                SoundPlayer.play("common/sound.button.click")
                // The shop is offered only when count is 0 or less and levelUnlocked is false;
                // otherwise the booster goes straight to useBooster.
                if (action.count <= 0 && !action.levelUnlocked) {
                    val stage = parent.stage
                    if (stage != null) {
                        val buyDialog = BuyBoosterDialog(boosterType).build(stage) as BuyBoosterDialog
                        LayoutUtil.showDialog(buyDialog, stage)
                        // refreshCounts runs whenever the dialog closes, whatever happened in it.
                        buyDialog.setCloseCallback { parent.refreshCounts() }
                    }
                } else {
                    parent.context.bonusPanel.swapHelper.useBooster(boosterType, true, null)
                }
            } else {
                val tip = TipDialog()
                tip.setText(
                    LocaleStrings.format(
                        "vstring/msg_unlock_level",
                        boosterType.unlockedLevel
                    )
                )
                tip.duration = 3.0f
                tip.show(parent.stage)
            }
        }
        // InputListener.touchDown returns false, so this listener receives no touchUp or drag for
        // the press.
        return super.touchDown(event, x, y, pointer, button)
    }
}
