/*
 * Shows a seven-day check-in panel and grants the next day's rewards. initProperties works out how
 * many days in a row are already claimed from the check-in history. initUI builds one cell per day
 * under the actors day1 to day7 and marks the claimed ones. bindListeners wires the plain claim
 * button, the second claim button and a reward preview on each day cell. Both claim paths end in
 * showReward, which plays the next cell's collect animation and opens a RewardDialog, with doubled
 * counts on the second path when its callback reports success. The cells read checkedDays, so
 * initProperties must run before initUI.
 */
package app.dialog

import app.i18n.LocaleStrings
import app.reward.data.RewardGroup
import app.reward.data.Reward
import app.hud.RewardDialog as RewardToast
import app.rewards.CheckInManager
import assets.AssetLoader
import app.time.TimeUtil
import app.ui2.DailyRewardDialog
import app.ui2.SoapWidgets
import app.ui2.ViewBinder
import app.util.LayoutUtil
import app.util.SoundPlayer
import app.util.UiLoader
import app.widget.ActionButton
import app.widget.BaseDialogLine
import cn.lorrolix.frame.PopDialog
import com.badlogic.gdx.Gdx
import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.math.Interpolation
import com.badlogic.gdx.math.Vector2
import com.badlogic.gdx.scenes.scene2d.Actor
import com.badlogic.gdx.scenes.scene2d.Group
import com.badlogic.gdx.scenes.scene2d.InputEvent
import com.badlogic.gdx.scenes.scene2d.Touchable
import com.badlogic.gdx.scenes.scene2d.actions.Actions
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction
import com.badlogic.gdx.scenes.scene2d.ui.Image
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton
import com.badlogic.gdx.scenes.scene2d.ui.Label
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener
import com.lorrolix.common.LorroLixCallback
import kotlin.jvm.internal.f_2

class DailyCheckinDialog : PopDialog() {
    /**
     * Bound to this dialog's actors in initUI; bindUI only loads the layout file, so the ui fields
     * are not usable before then.
     */
    private val ui = DailyRewardDialog(0)

    /**
     * Cells in day order, so index 0 holds day 1; showReward indexes this list with checkedDays to
     * pick the cell being claimed.
     */
    private val dayItems = ArrayList<DayItem>()

    private lateinit var checkinManager: CheckInManager

    /**
     * Number of consecutive days already claimed, kept in 0..6 by initProperties, which also makes
     * it the zero-based index of the day that can be claimed now.
     */
    private var checkedDays = 1

    /**
     * The single reward preview shown above a day cell; each cell tap removes it and builds a new
     * one.
     */
    private var toast: RewardToast? = null

    override fun bindUI() {
        UiLoader.load(this, "ui/dialog/daily_checkin_dialog.xml")
    }

    override fun initProperties() {
        checkinManager = CheckInManager.getInstance()

        // 计算已签到天数
        checkedDays = try {
            val history = checkinManager.checkInHistory
            if (history.isNotEmpty()) {
                // 检查最后签到日期是否过期
                val lastDate = checkinManager.dateTimeFormat.parse(history[history.size - 1] as String)
                val diff = TimeUtil.currentDate().time - lastDate.time

                // 如果超过48小时未签到，重置为0（等同于第1天未签）
                if (diff > 2 * 24 * 60 * 60 * 1000L) {
                    0
                } else {
                    // Example: 3 entries with the last one 30 hours ago give checkedDays 3, so day
                    // 4 is next; the same history 50 hours old gives 0.
                    history.size // 已签到天数
                }
            } else {
                0
            }
        } catch (e: Exception) {
            e.printStackTrace()
            0
        }

        // A finished week of 7 or more entries starts over at day 1, which keeps checkedDays a
        // valid index into the seven cells.
        if (checkedDays >= 7) checkedDays = 0
    }

    override fun initUI() {
        ui.bindActors(this)

        // Day i counts as claimed when i <= checkedDays, e.g. checkedDays 3 marks days 1 to 3; day
        // 7 uses FinalDayItem for its own layout.
        for (i in 1..7) {
            val claimed = checkedDays >= i
            val dayui =
                if (i==7) FinalDayItem(i, claimed) else DayItem(i, claimed)
            dayItems.add(dayui)
            (findActor("day$i") as Group).addActor(dayui)
            LayoutUtil.center(dayui)
        }

        // The second claim button is greyed out and made untouchable when f_2.q() is false;
        // ClaimClickListener repeats the same check on click.
        if (!f_2.q()) {
            (ui.watchAdButton as ActionButton).touchable = Touchable.disabled
            (ui.watchAdButton as ActionButton).iconActor.color = Color.LIGHT_GRAY
            (ui.watchAdButton as ActionButton).label.color = Color.LIGHT_GRAY
        } else {
            (ui.watchAdButton as ActionButton).touchable = Touchable.enabled
            (ui.watchAdButton as ActionButton).iconActor.color = Color.WHITE
            (ui.watchAdButton as ActionButton).label.color = Color.WHITE
        }
    }

    override fun bindListeners() {
        // Plain claim path: grants the listed rewards without doubling.
        ui.rewardButton.addListener(object : ClickListener() {
            override fun clicked(event: InputEvent?, x: Float, y: Float) {
                SoundPlayer.play("common/sound.button.click")
                showReward(false)
            }
        })
        (ui.watchAdButton as ActionButton).addListener(ClaimClickListener())


        // Every cell, claimed or not, previews its own rewards when tapped; this does not claim
        // anything.
        for (i in 1..7) {
            val dayActor = this.findActor<Actor>("day$i")
            val day = i
            dayActor.addListener(object : ClickListener() {
                override fun clicked(event: InputEvent?, x: Float, y: Float) {
                    SoundPlayer.play("common/sound.button.click")

                    // A short pulse: scale up to 1.2 over 0.2 s, then back to 1.0 over 0.2 s.
                    val action: SequenceAction =
                        Actions.sequence(
                            Actions.scaleTo(1.2f, 1.2f, 0.2f),
                            Actions.scaleTo(1.0f, 1.0f, 0.2f))
                    dayActor.addAction(action)

                    // Removing the old preview first keeps at most one on screen.
                    toast?.remove()
                    // getReward is zero-based, so day 1 maps to index 0.
                    val reward: RewardGroup = CheckInManager.getInstance().getReward(day - 1)
                    toast = RewardToast(reward.rewards)
                    // This is the top centre of the day cell in dialog coordinates, so the toast
                    // sits centred above the cell.
                    val pos: Vector2 = dayActor.localToActorCoordinates(this@DailyCheckinDialog,
                        Vector2(dayActor.getWidth() / 2, dayActor.getHeight())
                    )
                    // Example: a cell 120 wide and 80 tall gives the local point (60, 80); a toast
                    // 200 wide then starts 100 to the left of that point, so their centres line
                    // up.
                    toast!!.setPosition(pos.x - toast!!.getWidth() / 2, pos.y)
                    addActor(toast)
                    // The toast starts fully transparent before the named action is applied to it.
                    toast!!.setColor(Color.CLEAR)
                    f_2.k(toast!!, "action_dialog/ToastDialogShow")
                }
            })
        }
    }

    override fun postProcessUI() {
        // Pins the title corners and the close button against the stage edges; each integer is
        // passed to LayoutUtil unchanged.
        LayoutUtil.alignToStage(ui.titleBgTopLeft, stage, 10)
        LayoutUtil.alignToStage(ui.titleBgTopRight as Image, stage, 18)
        LayoutUtil.alignToStage(ui.closeButton as ImageButton, stage, 18)
    }

    /**
     * Second claim path: it hands a callback to f_2.L0 only when f_2.q() is true, and otherwise
     * the click only plays the sound.
     */
    private inner class ClaimClickListener : ClickListener() {
        override fun clicked(event: InputEvent?, x: Float, y: Float) {
            SoundPlayer.play("common/sound.button.click")

            val callback: LorroLixCallback = ClaimCallback()
            if (f_2.q()) {
                f_2.L0(callback)
            }
        }

        private inner class ClaimCallback : LorroLixCallback {
            override fun callback(data: LorroLixCallback.CallbackData) {
                // Posting through Gdx.app.postRunnable runs the UI change on the rendering thread,
                // whichever thread delivers the callback.
                Gdx.app.postRunnable(ClaimRunnable(data))
            }

            private inner class ClaimRunnable(private val data: LorroLixCallback.CallbackData?) : Runnable {
                override fun run() {
                    // On success the rewards are doubled. On failure, the message key is shown as
                    // a localized tip and both claim buttons are made visible again, so the user
                    // can retry.
                    var result = data!!.result
                    if (result) {
                        showReward(true)
                    } else {
                        var msg = data!!.msg
                        AssetLoader.create(LocaleStrings.get( msg)).show(stage)
                        ui.rewardButton.setVisible(true)
                        (ui.watchAdButton as ActionButton).setVisible(true)
                    }
                }
            }
        }
    }

    /**
     * Both claim buttons are hidden first so a second claim cannot start while this one is in
     * progress.
     */
    private fun showReward(doubleRewards: Boolean) {
        ui.rewardButton.setVisible(false)
        (ui.watchAdButton as ActionButton).setVisible(false)

        //隐藏领取Actor
        val reward: Actor? = dayItems.get(if (checkedDays == 7) 0 else checkedDays )
        val dayItem = reward as DayItem
        (dayItem.dayUi.queue as Image).setVisible(true)
        (dayItem.dayUi.listener as Image)
            .addAction(
                Actions.sequence(
                    Actions.parallel(
                        Actions.moveBy(0f, -200f, 0.3f, Interpolation.pow2In),
                        Actions.alpha(0f, 0.3f, Interpolation.pow2In)
                    ),
                    Actions.removeActor()
                )
            )

        //先显示奖励对话框
        val rewards: List<Reward>? = checkinManager.getReward(if (checkedDays == 7) 0 else checkedDays ).rewards

        var rewards2: List<Reward>?
        if (doubleRewards) {
            // 奖励翻倍
            rewards2 = ArrayList<Reward>()
            // Each reward is rebuilt with Reward(r) and given twice the original count, e.g. 50
            // becomes 100; only the new list holds the doubled counts.
            for (r in rewards!!) {
                val r2 = Reward(r)
                r2.count = (r.count) * 2
                rewards2.add(r2)
            }
        } else {
            rewards2 = rewards
        }

        // Built on this dialog's stage; DailyCheckInRunnable is handed this dialog and runs when
        // the reward dialog closes.
        val rewardDialog =
            RewardDialog().build(getStage()) as RewardDialog
        rewardDialog.layoutItems(rewards2)
        rewardDialog.setCloseCallback(DailyCheckInRunnable(this))
    }

    /**
     * One day cell. Its constructor loads the layout, labels the cell with its day number, shows
     * either the claimed or the unclaimed image and loads a day-specific icon. The open methods
     * run inside this constructor, before any subclass properties are set, so overrides must not
     * depend on subclass fields.
     */
    private open inner class DayItem(val day: Int, val claimed: Boolean) :
        BaseDialogLine() {
        lateinit var dayUi: ViewBinder

        open fun bindUI() {
            UiLoader.load(this, "day")
        }

        open fun initUI() {
            dayUi = ViewBinder(0)
            dayUi.bindActors(this)
            (dayUi.waitingRequests as Label).setText(LocaleStrings.format("vstring/label_which_day", day))
            // queue holds the claimed mark and listener holds the unclaimed overlay; showReward
            // later switches them with an animation.
            if (claimed) {
                (dayUi.listener as Image).setVisible(false)
                (dayUi.queue as Image).setVisible(true)
            } else {
                (dayUi.listener as Image).setVisible(true)
                (dayUi.queue as Image).setVisible(false)
            }
        }

        init {
            // init properties
            CheckInManager.getInstance().getReward(day - 1)

            // init UI
            bindUI()
            initUI()

            //load icon
            var reward: String
            // Days 2 to 7 have their own icon path; any other value, including 1, falls back to
            // the day-1 icon.
            when (day) {
                2 -> reward = "interface/dayReward2"
                3 -> reward = "interface/dayReward3"
                4 -> reward = "interface/dayReward4"
                5 -> reward = "interface/dayReward5"
                6 -> reward = "interface/dayReward6"
                7 -> reward = "interface/dayReward7"
                else -> reward = "interface/dayReward1"
            }
            AssetLoader.loadInto(reward, dayUi.delivery as Image)
        }
    }

    private inner class FinalDayItem(day: Int, claimed: Boolean) : DayItem(day, claimed) {

        override fun bindUI() {
            UiLoader.load(this, "day7")
        }

        override fun initUI() {
            // Keeps the base labelling and claim state, then binds the extra widgets from the day7
            // layout.
            super.initUI()

            val sw =
                SoapWidgets(0)
            sw.bindActors(this)
        }
    }
}
