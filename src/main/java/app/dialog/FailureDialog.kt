/*
 * Level-failed popup that shows the level number and offers two ways out. Closing resets the
 * stored winStreakLevels to 0 and reopens the level dialog for the same level, whose close leads
 * to FailureCloseRunnable. The default close callback does the same reset and then calls
 * f_2.a0(null). Buying a pass disables touch and starts a billing purchase; once the result is
 * posted back to the render thread, it either completes the level or shows a failure message.
 */
package app.dialog

import app.game.covering.LevelResultPanel
import app.rewards.EventManager
import app.ui2.ViewBinder
import assets.AssetLoader
import billing.BillingServiceImpl
import cn.lorrolix.entities.BuyCoinType
import cn.lorrolix.frame.PopDialog
import cn.lorrolix.match3.core.utils.LevelDataReaderAgent
import com.badlogic.gdx.Gdx
import com.badlogic.gdx.scenes.scene2d.ui.Label
import com.lorrolix.framework.LorroLix
import com.lorrolix.common.LorroLixCallback
import app.i18n.LocaleStrings
import kotlin.jvm.internal.f_2
import app.util.Logger
import app.util.PrefsUtil
import app.util.SoundPlayer
import app.util.UiLoader
import app.widget.ButtonActor
import app.dialog.LevelDialog as PassConditionDialog

class FailureDialog(val gameData: LevelResultPanel?) : PopDialog() {
    val ui= ViewBinder(2)

    init {
        // 设置默认的关闭回调
        setCloseCallback(Runnable {
            val eventManager = EventManager.getInstance()
            Logger.log("clearWinStreakLevels()")
            PrefsUtil.putInt(eventManager.prefs, "winStreakLevels", 0, true)
            f_2.a0(null)
        })
    }

    override fun bindUI() {
        UiLoader.load(this, "ui/dialog/failure_dialog.xml")
    }

    override fun initUI() {

        // Binds the actors of the loaded layout into ui; the casts of waitingRequests, delivery
        // and queue below depend on this having run.
        ui.bindActors(this)

        // 设置关卡标签
        val levelLabel = ui.waitingRequests as Label
        // The level number is formatted into the localized "vstring/game_level" string.
        levelLabel.setText(LocaleStrings.format("vstring/game_level", gameData!!.levelContext.level))

    }

    override fun bindListeners() {
        // 关闭按钮
        val closeButton = ui.delivery as ButtonActor
        bindClickListener(closeButton, object : Runnable {
            override fun run() {
                SoundPlayer.play("common/sound.button.close")
                hide(null)
                val eventManager = EventManager.getInstance()
                Logger.log("clearWinStreakLevels()")
                PrefsUtil.putInt(eventManager.prefs, "winStreakLevels", 0, true)

                // Level data is read fresh for the same level number. When both EventManager
                // checks pass, it is flagged as a win-streak level and given EventManager's streak
                // count.
                val levelData = LevelDataReaderAgent().getLevelData(gameData!!.levelContext.level)
                EventManager.getInstance()
                if (EventManager.isLevelFifteenReached()) {
                    EventManager.getInstance()
                    if (EventManager.isWeekend()) {
                        levelData.isWinStreak=true
                        levelData.winStreakLevels=EventManager.getInstance().getWinStreakLevels()
                    }
                }
                val dialog = PassConditionDialog(levelData).build(
                    gameData.stage
                ) as PassConditionDialog
                dialog.setCloseCallback(FailureCloseRunnable(this@FailureDialog))
            }
        })

        // 购买通关
        val passLevelButton = ui.queue as ButtonActor
        bindClickListener(passLevelButton, BuyPassListener())
    }

    private inner class BuyPassListener : Runnable {

        override fun run() {
            SoundPlayer.play("common/sound.button.click")
            // Touch stays off until PurchaseResultRunnable turns it back on.
            setCanTouch(false)
            val callback = PurchaseCallback()
            val billingService = LorroLix.billingService
            if (billingService != null) {
                val produceId = BuyCoinType.passLevel.produceId
                (billingService as BillingServiceImpl).purchase(produceId, callback)
            }
        }

        private inner class PurchaseCallback : LorroLixCallback {
            override fun callback(data: LorroLixCallback.CallbackData?) {
                // postRunnable runs the handler on the libGDX render thread before the next frame,
                // where scene2d actors may be changed.
                Gdx.app.postRunnable(PurchaseResultRunnable(data))
            }

            private inner class PurchaseResultRunnable(private val data: LorroLixCallback.CallbackData?) : Runnable {
                override fun run() {
                    setCanTouch(true)
                    // A successful result hides this dialog and runs PassLevelRunnable once the
                    // hide finishes. Any other result keeps the dialog open and shows the
                    // localized failure message.
                    if (data!!.result) {
                        hide(PassLevelRunnable())
                    } else {
                        AssetLoader.create(LocaleStrings.get("vstring/msg_oper_failed"))
                            .show(stage)
                    }
                }
            }
            private inner class PassLevelRunnable : Runnable {

                override fun run() {
                    // scoring is set on the level context before completeLevel is called, so
                    // completeLevel runs with it already true.
                    gameData!!.levelContext.scoring = true
                    gameData.completeLevel()
                }
            }
        }
    }


}
