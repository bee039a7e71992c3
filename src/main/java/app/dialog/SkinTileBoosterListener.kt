/*
 * Handles a tap on one tile item in SkinSelectDialog, in the same way as the background handler.
 * An item in state 0 only shows its unlock-level tip. Otherwise the tap saves the tile's code
 * under "skinTile" in the Preferences held by MultiCallback, refreshes the preview, and re-marks
 * the tile items.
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

class SkinTileBoosterListener(
    val panel: SkinSelectDialog,
    val booster: SkinSelectDialog.TileItem,
) : ClickListener() {

    override fun clicked(event: InputEvent, x: Float, y: Float) {
        SoundPlayer.play("common/sound.button.click")
        kotlin.jvm.internal.f_2.k(booster, "action_booster/BoosterClicked")

        val state = booster.state
        val tileType = booster.tileType

        if (state == 0) {
            val tipDialog = TipDialog()
            tipDialog.setText(LocaleStrings.format("vstring/msg_unlock_level", tileType.unlockedLevel.toString()))
            tipDialog.duration = 3f
            tipDialog.show(panel.stage)
        } else {
            val prefs = MultiCallback.getInstance().target as Preferences
            PrefsUtil.putString(prefs, "skinTile", tileType.code, true)
            panel.refreshPreview()

            val tileItems = panel.tileItems
            for (tile in tileItems) {
                // State 0 items keep their state. The tapped tile gets 2 and all other non-zero
                // tiles get 1. For example, states 1,0,2 with the first tile tapped become 2,0,1.
                if (tile.state != 0) {
                    if (tile.equals(booster)) {
                        tile.setState(2)
                    } else {
                        tile.setState(1)
                    }
                }
            }
        }
    }
}
