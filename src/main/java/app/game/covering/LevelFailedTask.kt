/*
 * Applies a lost level's bookkeeping, then routes the player onward. It increments the saved fail
 * and total counters and tells GameDataStore about the loss. A daily challenge then opens
 * DailyChallengeScreen with auto-advance off; any other level schedules LevelFailTask on the
 * panel's bonus board and reports the level number to analytics.
 */
package app.game.covering

import app.rewards.GameDataStore
import app.user.GameUser
import cn.lorrolix.screens.DailyChallengeScreen
import com.badlogic.gdx.scenes.scene2d.actions.Actions
import com.lorrolix.framework.LorroLix
import java.util.HashMap

class LevelFailedTask(val host: LevelResultPanel) : Runnable {
    override fun run() {
        val panel = host
        //累加失败次数
        val user: GameUser = GameDataStore.getInstance().loadSaveData()
        val failTimes = user.user.getFailTimes()
        val totalTimes = user.user.getTotalTimes()
        user.user.setFailTimes(failTimes + 1)
        user.user.setTotalTimes(totalTimes + 1)
        // The counters are persisted before any routing, so they are counted even when the screen
        // changes below.
        GameDataStore.getInstance().saveSaveData(user)
        GameDataStore.getInstance().onLevelFailed()
        val levelContext = panel.levelContext
        GameDataStore.getInstance().recordLevelResult(levelContext.level, false)
        if (levelContext.levelData.isDailyChallenge()) {
            kotlin.jvm.internal.f_2.J0()
            val param: MutableMap<String, Any> = HashMap()
            param.put("autoMoveToNextChallenge", false)
            panel.game.goScreen(DailyChallengeScreen::class.java, param)
        } else {
            val callback = NoOpTask()
            val level = levelContext.level
            kotlin.jvm.internal.f_2.K0(level, callback)
            // Delayed 0.2 s on bonusPanel, so the runnable fires only while that actor is on a
            // stage that keeps acting.
            panel.bonusPanel.addAction(Actions.delay(0.2f, Actions.run(LevelFailTask(panel))))
            val analysisSevice = LorroLix.analysisSevice
            if (analysisSevice != null) {
                analysisSevice.trackLevelFail("" + level)
            }
        }
    }
}
