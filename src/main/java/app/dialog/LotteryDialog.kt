/*
 * Shows a prize wheel that can be spun either with a free daily spin or after a video ad. Each
 * spin picks one of six fixed rewards. The pick comes from a persisted spin counter: some counter
 * values force a set prize, and the rest choose randomly between the first two. The wheel
 * animation for that slot plays first, and its completion callback opens the reward dialog, bumps
 * the counter and records the day when the free spin was used. act() picks which of the two
 * buttons is visible from the spinning, free-spin and ad-clicked flags.
 */
package app.dialog

import app.widget.ActionButton
import app.widget.SpineActor
import app.i18n.LocaleStrings
import app.model.LotteryResult
import app.reward.data.Reward
import app.rewards.GameDataStore
import app.rewards.LotteryManager
import app.time.TimeUtil
import app.ui2.ShopDialogBinder
import app.util.LayoutUtil
import app.util.PrefsUtil
import app.util.SoundPlayer
import app.util.UiLoader
import cn.lorrolix.frame.PopDialog
import cn.lorrolix.reward.RewardType
import com.badlogic.gdx.Preferences
import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.math.MathUtils
import com.badlogic.gdx.scenes.scene2d.InputEvent
import com.badlogic.gdx.scenes.scene2d.Touchable
import com.badlogic.gdx.scenes.scene2d.actions.Actions
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener
import com.badlogic.gdx.utils.Array
import java.text.DateFormat
import java.util.ArrayList
import kotlin.jvm.internal.f_2

class LotteryDialog : PopDialog() {
    val ui: ShopDialogBinder = ShopDialogBinder(1)
    /** 开启广告已经点击 */
    @JvmField
    var watchingAd: Boolean = false
    /** 转圈中 */
    @JvmField
    var spinning: Boolean = false
    /** 转圈一次 */
    var randomRewardText: String? = null
    /** 无广告 */
    var noAdText: String? = null
    /**
     * Set from LotteryManager.hasFreeSpin(). When true, act() shows the buy button, which spins
     * with once = true.
     */
    var spunToday: Boolean = false

    override fun initProperties() {
        noAdText = LocaleStrings.get("vstring/label_no_ad")
        randomRewardText = LocaleStrings.get("vstring/btn_get_random_reward")
        val manager: LotteryManager = LotteryManager.getInstance()
        spunToday = manager.hasFreeSpin()
    }


    override fun initUI() {
        ui.bindActors(this)
    }


    fun spin(once: Boolean) {
        SoundPlayer.play("common/sound.span")
        run {
            // Input to the whole stage is disabled for the animation and re-enabled only in the
            // animation callback.
            spinning = true
            stage.root.touchable = Touchable.disabled
            // The wheel has six slots in this order, and regionIdx is 1-based into it: 1 = 50
            // coins, 2 = boosterA, 3 = 30-minute unlimited life, 4 = boosterC, 5 = 500 coins, 6 =
            // boosterB.
            val result = Array<Reward>()
            val coin50 = Reward(RewardType.coin, 50)
            val shield = Reward(RewardType.boosterA, 1)
            val life = Reward(RewardType.unlimitedLife30Min, 1)
            val color = Reward(RewardType.boosterC, 1)
            val coin500 = Reward(RewardType.coin, 500)
            val score200 = Reward(RewardType.boosterB, 1)
            result.add(coin50)
            result.add(shield)
            result.add(life)
            result.add(color)
            result.add(coin500)
            result.add(score200)
            val pref: Preferences = GameDataStore.getInstance().settingsPrefs
            // The counter is read before this spin is counted, and it cycles every 20 spins. For
            // example, a stored value of 22 gives 2.
            val times: Int = PrefsUtil.getInt(pref, "lotteryTimes") % 20
            val regionIdx: Int
            // Forced slots by cycle position: 0 → 5, so the first spin of each cycle gives 500
            // coins; 2 and 12 → 3; 5 → 6; 10 → 4; 15 and 18 → 2.
            when (times) {
                0 -> regionIdx = 5
                2, 12 -> regionIdx = 3
                5 -> regionIdx = 6
                10 -> regionIdx = 4
                15, 18 -> regionIdx = 2
                else -> {
                    // All other positions give slot 1 or 2 with equal chance.
                    val isMostRegion: Boolean = MathUtils.randomBoolean()
                    regionIdx = if (isMostRegion) {
                        1
                    } else {
                        2
                    }
                }
            }
            // Subtracts one to map the 1-based slot to the 0-based array. For example, slot 5
            // takes index 4, which is 500 coins.
            val lotteryResult = LotteryResult(regionIdx, result.get(regionIdx - 1))
            val rotateIndex = lotteryResult.index
            val callback: Runnable = object : Runnable {
                override fun run() {
                    // Runs after the wheel stops, so input returns only once the result is
                    // decided.
                    stage.root.touchable = Touchable.enabled
                    val reward = lotteryResult.reward as Reward
                    val rewardDialog = RewardDialog()
                    val rewards = ArrayList<Reward>()
                    rewards.add(reward)
                    rewardDialog.layoutItems(rewards)
                    rewardDialog.build(this@LotteryDialog.stage)
                    LayoutUtil.center(rewardDialog)

                    // Clearing of the dialog's flags is left to ResetFlagTask, which runs when the
                    // reward dialog closes.
                    val resetReward = ResetFlagTask(this@LotteryDialog)
                    rewardDialog.setCloseCallback(resetReward)

                    val pref: Preferences = GameDataStore.getInstance().settingsPrefs
                    // The counter increments only after the animation completes, so the next spin
                    // reads the next cycle position.
                    var newTimes: Int = PrefsUtil.getInt(pref, "lotteryTimes")
                    newTimes += 1
                    PrefsUtil.putInt(pref, "lotteryTimes", newTimes, true)
                    // A free spin consumes the day's allowance: the buttons switch back to the ad
                    // path, and today's date is saved under "lotteryDate" using the manager's date
                    // format.
                    if (once) {
                        spunToday = false
                        val manager = LotteryManager.getInstance();
                        val today = (manager.dateFormat as DateFormat).format(TimeUtil.now())
                        PrefsUtil.putString(manager.prefs as Preferences, "lotteryDate", today, true)
                    }
                }
            }
            (ui.timeGroup as SpineActor).playAnimation("rotate" + rotateIndex, false, callback)
        }
    }

    override fun bindListeners() {
        (ui.timeLabel as ActionButton).addListener(object : ClickListener() {
            override fun clicked(event: InputEvent?, x: Float, y: Float) {
                SoundPlayer.play("common/sound.button.click")
                val watchVideoAdCallback = NetworkResultCallback(this@LotteryDialog)
                // The ad button acts only when f_2.q() returns true. It then marks the ad as
                // clicked and disables itself before passing NetworkResultCallback to f_2.L0.
                if (f_2.q()) {
                    this@LotteryDialog.watchingAd = true
                    (ui.timeLabel as ActionButton).color = Color.LIGHT_GRAY
                    (ui.timeLabel as ActionButton).touchable = Touchable.disabled
                    f_2.L0(watchVideoAdCallback)
                }

            }
        })

        // The buy button always starts a spin with once = true.
        ui.buyButton.addListener(object : ClickListener() {
            override fun clicked(event: InputEvent?, x: Float, y: Float) {
                SoundPlayer.play("common/sound.button.click")
                this@LotteryDialog.spin(true)
            }
        })

        (ui.tagLabel as ImageButton).addListener(object : ClickListener() {
            override fun clicked(event: InputEvent?, x: Float, y: Float) {
                SoundPlayer.play("common/sound.button.close")
                // Clearing earlier actions lets a repeated tap restart the hint. The hint fades in
                // over 0.2 s, stays for 3 s, fades out over 0.1 s and is then hidden.
                ui.tagGroup.clearActions()
                ui.tagGroup.color = Color.CLEAR
                ui.tagGroup.addAction(
                        Actions.sequence(
                                Actions.visible(true),
                                Actions.alpha(1.0f, 0.2f),
                                Actions.delay(3.0f),
                                Actions.alpha(0.0f, 0.1f),
                                Actions.visible(false)))
            }
        })

    }

    override fun bindUI() {
        UiLoader.load(this, "ui/dialog/lottery_dialog.xml")
    }


    /**
     * Runs every frame. While spinning, both buttons are hidden. With a free spin, only the buy
     * button shows. Otherwise the ad button shows unless an ad was already clicked, and it is
     * greyed with the no-ad text when f_2.q() is false.
     */
    override fun act(delta: Float) {
        super.act(delta)
        if (spinning) {    //转动中
            (ui.timeLabel as ActionButton).isVisible = false
            ui.buyButton.isVisible = false
        } else { // 没有转动
            if (spunToday) {
                (ui.timeLabel as ActionButton).isVisible = false
                ui.buyButton.isVisible = true
            } else {
                ui.buyButton.isVisible = false
                if (!watchingAd) {    //没点击开启广告
                    (ui.timeLabel as ActionButton).isVisible = true
                    if (!f_2.q()) {
                        (ui.timeLabel as ActionButton).touchable = Touchable.disabled
                        (ui.timeLabel as ActionButton).label.color = Color.LIGHT_GRAY
                        (ui.timeLabel as ActionButton).setText(noAdText)
                    } else {
                        (ui.timeLabel as ActionButton).touchable = Touchable.enabled
                        (ui.timeLabel as ActionButton).label.color = Color.WHITE
                        (ui.timeLabel as ActionButton).setText(randomRewardText)
                    }
                }
            }
        }
    }
}
