/*
 * Runs the reward stage of the success dialog. It starts the happy animation and shows the reward
 * row and, for a win streak of at least 3 levels, the streak image. When the level earned coins,
 * it flies one coin actor per element of f_2.T and adds each amount through AddCoinsTask on
 * arrival. After a 2-second wait with coins, or none without, it shows the close and confirm
 * controls, choosing the layout by f_2.q().
 */
package app.dialog

import app.common.ActionFactory
import app.services.AppServices
import com.badlogic.gdx.math.Interpolation
import com.badlogic.gdx.math.Vector2
import com.badlogic.gdx.scenes.scene2d.actions.Actions
import com.badlogic.gdx.utils.Align
import kotlin.jvm.internal.f_2

class WinRewardRunnable(val dlg: SuccessDialog) : Runnable {

    override fun run() {
        val dlg = this.dlg
        dlg.ui.spineTwo.playAnimation("happy", true)
        dlg.ui.rowEight.isVisible = true
        val maxReward: Float
        val rewardAllDelay: Float
        val itemDelay: Float
        val dataSync = dlg.gameData

        if (dataSync.levelContext.levelData.isWinStreak && dataSync.levelContext.levelData.winStreakLevels >= 3) {
            dlg.ui.imageFive.isVisible = true
        }
        if (dataSync.levelContext.model.coins > 0) {
            rewardAllDelay = 0.5f * 4f

            val targetPos = dlg.ui.valueLabel.localToStageCoordinates(Vector2(dlg.ui.valueLabel.width / 2, dlg.ui.valueLabel.height / 2))
            val initPos = dlg.ui.imageOne.localToStageCoordinates(Vector2(dlg.ui.imageOne.width / 2, dlg.ui.imageOne.height / 2))
            val list = f_2.T(dataSync.levelContext.model.coins)
            // Up to 5 pieces use a 0.15-second stagger and a 4 passed to flyTo; more pieces use
            // 0.1 and 0.3, so a 12-piece list starts its last coin at 1.1 seconds.
            if (list.size <= 5) {
                maxReward = 4f
                itemDelay = 0.15f
            } else {
                maxReward = 0.3f
                itemDelay = 0.1f
            }
            list.forEachIndexed { index, value ->
                val actor = AppServices.getSettingsStore().createSpineActor("common/coinFly", 0.8f)
                actor.playAnimation("fly", true)

                // Each coin starts at the centre of valueLabel and flies to the centre of
                // imageOne.
                actor.setPosition(targetPos.x, targetPos.y, Align.center)

                actor.addAction(Actions.sequence(
                        Actions.delay(itemDelay * index),
                        ActionFactory.flyTo(initPos.x, initPos.y, 0.5f, true, maxReward, Interpolation.pow2In),
                        Actions.run(AddCoinsTask(dlg, value)),
                        Actions.removeActor()
                ))
                dlg.stage.addActor(actor)
            }
        } else {
            rewardAllDelay = 0f
        }

        // The delay is fixed at 2 seconds whenever coins exist, whatever the piece count.
        dlg.addAction(Actions.delay(rewardAllDelay, Actions.run(object : Runnable {

            override fun run() {
                if (f_2.q()) {
                    dlg.ui.closeButton.isVisible = true
                    dlg.ui.spineController.isVisible = true
                    // On this branch the confirm button appears 1 second after the close button
                    // and controller.
                    dlg.ui.confirmButton.addAction(Actions.delay(1f, Actions.visible(true)))
                    dlg.ui.rowOne.isVisible = true
                } else {
                    dlg.ui.closeButton.isVisible = false
                    dlg.ui.spineController.isVisible = false
                    dlg.ui.confirmButton.isVisible = true
                }
            }

        })))
    }
}
