/*
 * Chooses what the success dialog shows once its opening sequence ends. If the level context is
 * not paused, it offers the level's coins through the dialog's reward popup, with
 * WinRewardRunnable as the follow-up. If paused, it shows the role group and sets the buttons from
 * the result of f_2.q().
 */
package app.dialog

import cn.lorrolix.reward.RewardType
import com.badlogic.gdx.scenes.scene2d.actions.Actions
import kotlin.jvm.internal.f_2
import app.reward.data.Reward

class ContinueRunnable internal constructor(val dialog: SuccessDialog?) : Runnable {

    override fun run() {
        val gameData = dialog!!.gameData
        val paused = gameData.levelContext.paused
        val ui = dialog.ui
        if (!paused) {
            // 通常情况下，完成的关卡，弹出领取金币弹窗
            ui.closeButton.isVisible = false
            ui.rowOne.isVisible = true
            // This hides rowTwo and adds one to the dialog's boxIndex, so the first ad reward
            // afterwards lands in rowThree.
            dialog.showRewardPopup(
                ui.rowTwo,
                Reward().apply {
                    type = RewardType.coin
                    count = gameData.levelContext.model.coins
                },
                WinRewardRunnable(dialog)
            )

        } else {
            ui.rowNine.isVisible = true
            // When f_2.q() is false, only the next button shows. When it is true, the info and ad
            // buttons show, the next button appears after a 1s delay, and the box group becomes
            // visible.
            if (!f_2.q()) {
                ui.closeButton.isVisible = false
                ui.spineController.isVisible = false
                ui.confirmButton.isVisible = true
            } else {
                ui.closeButton.isVisible = true
                ui.spineController.isVisible = true
                ui.confirmButton.addAction(Actions.delay(1f,Actions.visible(true)))
                ui.rowOne.isVisible = true

            }
        }
    }
}
