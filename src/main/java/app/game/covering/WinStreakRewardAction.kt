/*
 * Plays the win-streak reward on a LevelResultPanel's board and then sets the level context's
 * needsRefresh flag. With no win streak, or a streak level of zero or less, the flag is set at
 * once. For streak level 1, 2, or 3 and above, it shows the bird and one, two or three reward
 * effects with times 1.5, 2.5 and 3. It flies hint item lists from the board view toward the first
 * one or two effects. The flag is set after 2, 3.5 or 4 s, each longer than that branch's largest
 * effect time.
 */
package app.game.covering

import app.board2.ApplyArrayListThenRefreshTask
import app.board2.ApplyListOnlyTask
import app.board2.ApplyListTask
import app.board2.ApplyListThenRefreshAltTask
import app.board2.ApplyListThenRefreshTask
import app.board2.CallbackRunnable
import app.board2.NullableCallbackRunnable
import app.board2.OptionalCallbackRunnable
import com.badlogic.gdx.math.Vector2
import com.badlogic.gdx.scenes.scene2d.actions.Actions

class WinStreakRewardAction(val host: LevelResultPanel) : Runnable {
    override fun run() {
        val board = host.bonusPanel
        // a1 is the single completion step: every branch ends by setting needsRefresh, either
        // directly or after a delay.
        val a1 = object : OnDoneCallback {
            override fun run() {
                host.levelContext.needsRefresh = true
            }
        }
        val state = board.boardState
        if (!state.levelData.isWinStreak()) {
            a1.run()
        } else if (1 == state.levelData.getWinStreakLevels()) {
            val stage = board.getStage()
            board.showBird()
            // Effects share one y, 70 below a fixed distance from the stage top; one reward is
            // centered, two sit at ±80 and three at -150, 0 and +150 around the stage center.
            val vector = Vector2(
                stage.width / 2,
                stage.height - kotlin.jvm.internal.f_2.x - 70
            )
            board.showBoosterEffect("game/winStreakReward1", 1.5f, vector)
            // findHint(null) must not return null because of !!. Items fly only when the list is
            // non-empty, while the effect and the delayed completion run regardless.
            val list = state.view.findHint(null)
            if (list!!.size > 0) {
                board.flyItemsTo(
                    list,
                    vector,
                    1.5f,
                    ApplyArrayListThenRefreshTask(board, list)
                )
            }
            board.addAction(Actions.sequence(Actions.delay(2f), Actions.run(OptionalCallbackRunnable(a1))))
        } else if (2 == state.levelData.getWinStreakLevels()) {
            val stage = board.getStage()
            board.showBird()
            val vector = Vector2(stage.width / 2 - 80, stage.height - kotlin.jvm.internal.f_2.x - 70)
            val vector2 = Vector2(stage.width / 2 + 80, stage.height - kotlin.jvm.internal.f_2.x - 70)
            board.showBoosterEffect("game/winStreakReward1", 1.5f, vector)
            board.showBoosterEffect("game/winStreakReward2", 2.5f, vector2)

            val list = state.view.findHint(null)
            if (list!!.size > 0) {
                board.flyItemsTo(
                    list,
                    vector,
                    1.5f,
                    ApplyListOnlyTask(board, list)
                )
                // A second hint set, fetched with the first list as argument, flies to the second
                // effect only when it has exactly 3 items.
                val list3 = state.view.findHint(list)
                if (list3 != null && list3.size == 3) {
                    board.flyItemsTo(
                        list3,
                        vector2,
                        2.5f,
                        ApplyListThenRefreshAltTask(board, list3)
                    )
                }
            }
            board.addAction(Actions.sequence(Actions.delay(3.5f), Actions.run(CallbackRunnable(a1))))
        } else if (state.levelData.getWinStreakLevels() >= 3) {
            val stage = board.getStage()
            board.showBird()
            val vector = Vector2(stage.width / 2 - 150, stage.height - kotlin.jvm.internal.f_2.x - 70)
            val vector2 = Vector2(stage.width / 2, stage.height - kotlin.jvm.internal.f_2.x - 70)
            val vector3 = Vector2(stage.width / 2 + 150, stage.height - kotlin.jvm.internal.f_2.x - 70)
            board.showBoosterEffect("game/winStreakReward1", 1.5f, vector)
            board.showBoosterEffect("game/winStreakReward2", 2.5f, vector2)
            board.showBoosterEffect("game/winStreakReward3", 3f, vector3)

            val list = state.view.findHint(null)
            if (list!!.size > 0) {
                board.flyItemsTo(
                    list,
                    vector,
                    1.5f,
                    ApplyListTask(board, list)
                )
                // No items fly to vector3, so the third effect shows alone.
                val list3 = state.view.findHint(list)
                if (list3 != null && list3.size == 3) {
                    board.flyItemsTo(
                        list3,
                        vector2,
                        2.5f,
                        ApplyListThenRefreshTask(board, list3)
                    )
                }
            }
            board.addAction(Actions.sequence(Actions.delay(4f), Actions.run(NullableCallbackRunnable(a1))))
        } else {
            a1.run()
        }
    }
}
