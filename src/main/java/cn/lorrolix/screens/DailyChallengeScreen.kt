/*
 * Runs a daily set of five match-3 levels, tracks how far the user got today, and walks a head
 * marker along the level buttons. initProperties reads or redraws today's five level numbers,
 * finished count and played times from RewardManager's prefs. initState turns those counts and the
 * autoMoveToNextChallenge flag, which setContextMap sets, into one of eight state codes. refresh
 * then places the head, may animate it to the next target, and shows groups and level states for
 * that code. Taps stay blocked through canTouch until a move ends or no move is needed, and the
 * reward dialogs and once-more purchase return into this same path.
 */
package cn.lorrolix.screens

import cn.lorrolix.frame.VGame
import cn.lorrolix.frame.VScreen
import cn.lorrolix.frame.VUtil
import cn.lorrolix.match3.core.enums.LevelState
import cn.lorrolix.match3.core.utils.LevelDataReaderAgent
import cn.lorrolix.ui.actors.LevelButton
import cn.lorrolix.ui.actors.UserHeadActor

import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.math.Interpolation
import com.badlogic.gdx.math.Vector2
import com.badlogic.gdx.scenes.scene2d.Actor
import com.badlogic.gdx.scenes.scene2d.Group
import com.badlogic.gdx.scenes.scene2d.InputEvent
import com.badlogic.gdx.scenes.scene2d.Touchable
import com.badlogic.gdx.scenes.scene2d.actions.Actions
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction
import com.badlogic.gdx.scenes.scene2d.ui.Image
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener

import app.user.GameUser

import java.util.ArrayList

import kotlin.jvm.internal.f_2

import app.time.TimeUtil

import app.hud.CoinItem
import app.hud.RewardDialog as RewardPreview
import app.hud.TopBagItem
import app.dialog.BuyCoinDialog
import app.dialog.LevelDialog as PassConditionDialog
import app.dialog.RewardDialog

import app.rewards.GameDataStore
import app.rewards.RewardManager
import app.rewards.UserSync

import app.util.PrefsUtil
import app.util.LayoutUtil
import app.util.SoundPlayer

import app.ui2.PanelViews2

import app.common.ActionFactory

class DailyChallengeScreen(game: VGame) : VScreen(game) {
    override fun initScreenUIs() {
        // Every findActor lookup below must match an actor name in this layout.
        bindUI("ui/screen/daily_challenge_screen.xml")
        val root = stage.root
        // The ui field names differ from the layout names: titleLabel holds nextTimeLabel and
        // scoreLabel holds timeLabel, and afterRender writes the same countdown into both.
        ui.titleLabel = root.findActor("nextTimeLabel")
        ui.subtitleLabel = root.findActor("onceMoreCoinLabel")
        ui.scoreLabel = root.findActor("timeLabel")
        val contentGroup = root.findActor<Group>("contentGroup")
        // buttonGroup is finishGroup, footerGroup is onceMoreGroup, iconGroup is reward2 and
        // rewardGroup is timeGroup; refresh toggles these per state.
        ui.buttonGroup = root.findActor("finishGroup")
        ui.footerGroup = root.findActor("onceMoreGroup")
        ui.iconGroup = root.findActor("reward2")
        ui.rewardGroup = root.findActor("timeGroup")
        val levelActor1 = root.findActor<Image>("level1")
        val levelActor2 = root.findActor<Image>("level2")
        val levelActor3 = root.findActor<Image>("level3")
        val levelActor4 = root.findActor<Image>("level4")
        val levelActor5 = root.findActor<Image>("level5")
        // banner is reward1, the target the head reaches after two levels, while iconGroup
        // (reward2) is the target after all five.
        ui.banner = root.findActor("reward1")
        ui.closeButton = root.findActor("close")
        ui.confirmButton = root.findActor("challenge")
        ui.cancelButton = root.findActor("onceMore")
        // Each placeholder Image levelN is replaced by a LevelButton with the same name, position
        // and parent. levels is lateinit, so initProperties must already have stored a list of at
        // least five entries, or levels[i - 1] throws. Buttons start locked, and refresh sets
        // their real states.
        for (i in 1..5) {
            val levelActor0: Actor = findActor<Actor>("level$i")!!
            val levelButton = LevelButton(levels[i - 1], i, LevelState.lock).apply {
                name = "level$i"
                setPosition(levelActor0.x, levelActor0.y)
                levelActor0.parent.addActor(this)
                // The Image must go: it carries the same name and comes earlier among the parent's
                // children, so later findActor("levelN") calls would keep returning it instead of
                // the button.
                levelActor0.remove()
                levelHeads += this
            }
        }
        // The price label reads x50, which matches the 50 coins challengeOnceMore checks and
        // spends, so both must change together.
        ui.subtitleLabel.setText("x50")

        // gameUser must be loaded before the head is built from it.
        gameUser = GameDataStore.getInstance().loadSaveData()
        head = UserHeadActor(gameUser)
        // The head sits over the level buttons, so it ignores touch and taps reach the buttons
        // beneath.
        head.setTouchable(Touchable.disabled)
        addActor(head)

        // Order matters: initMyTopBag creates the lateinit itemsGroup that showTopBag animates,
        // and refresh needs head and the ui groups in place.
        postProcessUI()

        initMyTopBag()
        showTopBag()
        refresh()

        f_2.I0(false)
    }

    /**
     * Today's date, formatted with RewardManager's dateFormat, is compared with the stored date.
     * If the day matches and the stored list parses to exactly five numbers, that draw is reused;
     * otherwise a new draw is made and both counters restart at 0.
     */
    override fun initProperties() {
        val rewardManager = RewardManager.getInstance()
        val currentDate = rewardManager.dateFormat.format(TimeUtil.now())
        val prefs = rewardManager.prefs
        val storedDate = PrefsUtil.getString(prefs, "dailyChallengeDate", null)
        var shouldResetChallenge = false
        var luckyNumbers: ArrayList<Int>? = null
        if (ActionFactory.isPresent(storedDate) && currentDate == storedDate) {
            val numbers = PrefsUtil.getString(prefs, "dailyChallengeList", null)
            if (ActionFactory.isPresent(numbers)) {
                // dropLastWhile removes only trailing empty pieces, so "3,7,12," gives [3, 7, 12].
                // A piece that fails to parse becomes 0 and still counts toward the five.
                val parts = numbers.split(",").dropLastWhile { it.isEmpty() }
                luckyNumbers = ArrayList()
                for (part in parts) {
                    luckyNumbers.add(ActionFactory.parseIntOrDefault(part, 0))
                }
            }
            // For example, a stored "3,7,12" gives size 3 and forces a new draw.
            if (luckyNumbers == null || luckyNumbers.size != 5) {
                shouldResetChallenge = true
            }
        } else {
            shouldResetChallenge = true
        }
        // The list and both counters are written first and the date last, so the reset stores all
        // four keys for the new day together.
        if (shouldResetChallenge || luckyNumbers == null) {
            luckyNumbers = RewardManager.randomLuckyNumbers() as ArrayList<Int>
            PrefsUtil.putString(
                prefs,
                "dailyChallengeList",
                RewardManager.joinNumbers(luckyNumbers),
                false
            )
            PrefsUtil.putInt(
                prefs,
                "dailyChallengeFinishedCount",
                0,
                false
            )
            PrefsUtil.putInt(
                prefs,
                "dailyChallengeTimes",
                0,
                false
            )
            PrefsUtil.putString(
                prefs,
                "dailyChallengeDate",
                currentDate,
                true
            )
        }
        // The counters are read back from prefs, so right after a reset both are 0.
        levels = luckyNumbers
        finishCount = PrefsUtil.getInt(
            RewardManager.getInstance().prefs,
            "dailyChallengeFinishedCount"
        )
        challengeTimes = PrefsUtil.getInt(
            RewardManager.getInstance().prefs,
            "dailyChallengeTimes"
        )
        initState()
    }

    // Picks the screen state from the challenge times, the finished count and the auto-move flag
    internal fun initState() {
        // With auto-move, finishCount 2 chooses a move to the banner, 5 or more a move to the icon
        // group, and 0, 1, 3 or 4 a one-step move along the levels. For example, challengeTimes 0
        // and finishCount 2 give STATE_FINISH_1_TIMES_2_LEVELS_MOVE.
        if (autoMoveToNextChallenge) {
            if (challengeTimes == 0) {
                // A negative finishCount matches no branch and leaves state as it was.
                if (finishCount == 0 || finishCount == 1 || finishCount == 3 || finishCount == 4) {
                    state = STATE_NOMAL_MOVE
                } else if (finishCount == 2) {
                    state = STATE_FINISH_1_TIMES_2_LEVELS_MOVE
                } else if (finishCount >= 5) {
                    state = STATE_FINISH_1_TIMES_ALL_LEVELS_MOVE
                }
            } else if (challengeTimes == 1) {
                if (finishCount == 0 || finishCount == 1 || finishCount == 3 || finishCount == 4) {
                    state = STATE_NOMAL_MOVE
                } else if (finishCount == 2) {
                    state = STATE_FINISH_2_TIMES_2_LEVELS_MOVE
                } else if (finishCount >= 5) {
                    state = STATE_FINISH_2_TIMES_ALL_LEVELS_MOVE
                }
            } else {
                // From the third round on (challengeTimes 2 or more), the state is always
                // all-finished, whatever finishCount is.
                state = STATE_FINISH_2_TIMES_ALL_LEVELS_MOVE
            }
        } else {
            // Without auto-move, each round has only two outcomes: normal play or all five
            // finished. finishCount 2 gives STATE_NOMAL here.
            if (challengeTimes == 0) {
                if (finishCount in 0..4) {
                    state = STATE_NOMAL
                } else if (finishCount >= 5) {
                    state = STATE_FINISH_1_TIMES_All_LEVELS
                }
            } else if (challengeTimes == 1) {
                if (finishCount in 0..4) {
                    state = STATE_NOMAL
                } else if (finishCount >= 5) {
                    state = STATE_FINISH_2_TIMES_ALL_LEVELS
                }
            } else {
                state = STATE_FINISH_2_TIMES_ALL_LEVELS
            }
        }
    }

    internal fun refresh() {
        // positionHead sets the head's start point, and checkAutoMoveToNextLevel then animates it
        // from there or unlocks touch.
        positionHead()
        checkAutoMoveToNextLevel()
        when (state) {
            STATE_NOMAL, STATE_NOMAL_MOVE -> {
                ui.rewardGroup.isVisible = true
                ui.buttonGroup.isVisible = false
                ui.footerGroup.isVisible = false
                ui.banner.isVisible = true
                ui.iconGroup.isVisible = true
                head.setVisible(true)
                // From finishCount 2 the banner is hidden, matching showReward1, whose close
                // callback also hides it.
                if (finishCount >= 2) {
                    ui.banner.isVisible = false
                }
            }

            STATE_FINISH_2_TIMES_ALL_LEVELS, STATE_FINISH_2_TIMES_ALL_LEVELS_MOVE -> {
                ui.rewardGroup.isVisible = false
                ui.buttonGroup.isVisible = true
                ui.footerGroup.isVisible = false
                ui.banner.isVisible = false
                ui.iconGroup.isVisible = false
                head.setVisible(false)
            }

            STATE_FINISH_1_TIMES_All_LEVELS -> {
                ui.rewardGroup.isVisible = false
                ui.buttonGroup.isVisible = false
                ui.footerGroup.isVisible = true
                ui.banner.isVisible = false
                ui.iconGroup.isVisible = false
                head.setVisible(false)
            }

            STATE_FINISH_1_TIMES_ALL_LEVELS_MOVE -> {
                ui.rewardGroup.isVisible = true
                ui.buttonGroup.isVisible = false
                ui.footerGroup.isVisible = false
                ui.banner.isVisible = false
                ui.iconGroup.isVisible = true
                head.setVisible(true)
            }
        }

        // Every button is first marked hasPass, and the code below overwrites those ahead. For
        // example, finishCount 2 leaves levels 1 and 2 hasPass, level 3 current, and levels 4 and
        // 5 locked.
        for (levelButton in levelHeads) {
            levelButton.setLevelState(LevelState.hasPass)
        }
        if (state == STATE_FINISH_1_TIMES_All_LEVELS || state == STATE_FINISH_1_TIMES_ALL_LEVELS_MOVE || state == STATE_FINISH_2_TIMES_ALL_LEVELS || state == STATE_FINISH_2_TIMES_ALL_LEVELS_MOVE) {
            for (i in 1..5) {
                val levelButton = findActor("level$i") as LevelButton?
                if (levelButton != null) {
                    levelButton.setLevelState(LevelState.lock)
                }
            }
        } else {
            // With finishCount 4 the range 6..5 is empty, so nothing is locked and level5 becomes
            // current.
            for (i in finishCount + 2..5) {
                val levelButton = findActor("level$i") as LevelButton?
                if (levelButton != null) {
                    levelButton.setLevelState(LevelState.lock)
                }
            }
            val levelButton = findActor("level" + (finishCount + 1)) as LevelButton?
            if (levelButton != null) {
                levelButton.setLevelState(LevelState.current)
            }
        }
    }

    /**
     * Picks a target for the head from the state, aligns the head's bottom centre with the
     * target's bottom centre over 1 second, then runs arriveAction. That action re-enables touch
     * and, in the banner or icon states, opens the matching reward dialog. States with no move
     * unlock touch at once.
     */
    internal fun checkAutoMoveToNextLevel() {
        var targetActor: Actor? = null
        var targetPoint: Vector2? = null
        var arriveAction: RunnableAction? = null

        if (state == STATE_NOMAL_MOVE) {
            // In STATE_NOMAL_MOVE finishCount is 0, 1, 3 or 4, so the target is level1 to level5
            // and always exists.
            targetActor = findActor("level${finishCount + 1}")
            targetPoint = targetActor!!.localToStageCoordinates(
                Vector2(
                    targetActor!!.getWidth() / 2,
                    0f
                )
            )
            arriveAction =
                Actions.run(Runnable { canTouch = true })
        } else if (state == STATE_FINISH_1_TIMES_2_LEVELS_MOVE || state == STATE_FINISH_2_TIMES_2_LEVELS_MOVE) {
            targetActor = ui.banner
            targetPoint = targetActor!!.localToStageCoordinates(
                Vector2(
                    targetActor!!.getWidth() / 2,
                    0f
                )
            )
            arriveAction =
                Actions.run(Runnable {
                    canTouch = true
                    triggerShowReward1(this@DailyChallengeScreen)
                })
        } else if (state == STATE_FINISH_1_TIMES_ALL_LEVELS_MOVE || state == STATE_FINISH_2_TIMES_ALL_LEVELS_MOVE) {
            targetActor = ui.iconGroup
            targetPoint = targetActor!!.localToStageCoordinates(
                Vector2(
                    targetActor!!.getWidth() / 2,
                    0f
                )
            )
            arriveAction =
                Actions.run(Runnable {
                    canTouch = true
                    triggerShowReward2(this@DailyChallengeScreen)
                })
        }

        // targetPoint is set in every branch that sets targetActor, so the !! below holds whenever
        // this branch runs.
        if (targetActor != null && arriveAction != null) {
            head.addAction(
                Actions.sequence(
                    Actions.moveTo(
                        targetPoint!!.x - head.getWidth() / 2,
                        targetPoint.y,
                        1f
                    ),
                    arriveAction
                )
            )
        } else {
            canTouch = true
        }
    }

    /**
     * The once-more footer replaces the reward group only while today's played times stays below
     * RewardManager.version - 1, the rounds that a new draw can still start.
     */
    internal fun triggerCheckOnceMore(screen: DailyChallengeScreen) {
        val prefs = RewardManager.getInstance().prefs
        val playedTimes = PrefsUtil.getInt(prefs, "dailyChallengeTimes")
        if (playedTimes < RewardManager.version - 1) {
            screen.ui.footerGroup.isVisible = true
            screen.ui.rewardGroup.isVisible = false
        } else {
            screen.ui.footerGroup.isVisible = false
        }
    }

    /**
     * Snaps the head to its start without animation. STATE_NOMAL sits on the current level, the
     * one-step move starts on the last finished level, the banner move starts on level2, and the
     * all-levels move starts on level5. The other states use iconGroup, where refresh hides the
     * head anyway.
     */
    private fun positionHead() {
        var targetActor: Actor? = null
        if (state == STATE_NOMAL) {
            targetActor = findActor("level${finishCount + 1}")
        } else if (state == STATE_NOMAL_MOVE) {
            // With finishCount 0 there is no level0, so findActor gives null and the head keeps
            // its current position before moving to level1.
            targetActor = findActor("level$finishCount")
        } else if (state == STATE_FINISH_1_TIMES_2_LEVELS_MOVE || state == STATE_FINISH_2_TIMES_2_LEVELS_MOVE) {
            targetActor = findActor("level2")
        } else if (state == STATE_FINISH_1_TIMES_ALL_LEVELS_MOVE || state == STATE_FINISH_2_TIMES_ALL_LEVELS_MOVE) {
            targetActor = findActor("level5")
        } else {
            targetActor = ui.iconGroup
        }
        if (targetActor != null) {
            val point = targetActor.localToStageCoordinates(
                Vector2(
                    targetActor.getWidth() / 2,
                    0f
                )
            )
            head.setPosition(
                point.x - head.getWidth() / 2,
                point.y,
            )
        }
    }

    /**
     * Level taps pass a 0-based index, and confirmButton passes finishCount.
     * showPassConditionDialog opens a dialog only when the index equals finishCount, so only the
     * current level responds.
     */
    override fun bindListeners() {
        ui.closeButton.addListener(object : ClickListener() {
            override fun clicked(event: InputEvent?, x: Float, y: Float) {
                SoundPlayer.play("common/sound.button.click")
                f_2.a0(null)
            }
        })
        ui.banner.addListener(object : ClickListener() {
            override fun clicked(event: InputEvent?, x: Float, y: Float) {
                SoundPlayer.play("common/sound.button.click")
                triggerPreviewReward1(this@DailyChallengeScreen)
            }
        })
        ui.iconGroup.addListener(object : ClickListener() {
            override fun clicked(event: InputEvent?, x: Float, y: Float) {
                SoundPlayer.play("common/sound.button.click")
                triggerPreviewReward2(this@DailyChallengeScreen)
            }
        })
        ui.cancelButton.addListener(object : ClickListener() {
            override fun clicked(event: InputEvent?, x: Float, y: Float) {
                SoundPlayer.play("common/sound.button.click")
                triggerChallengeOnceMore(this@DailyChallengeScreen)
            }
        })
        ui.confirmButton.addListener(object : ClickListener() {
            override fun clicked(event: InputEvent?, x: Float, y: Float) {
                triggerShowPassConditionDialog(this@DailyChallengeScreen, finishCount)
            }
        })
        for (i in 0 until 5) {
            val index = i
            // findActor returns whatever carries the name at call time; after the replacement loop
            // in initScreenUIs that is the LevelButton.
            val levelActor: Actor = findActor<Actor>("level${i + 1}")!!
            levelActor.addListener(object : ClickListener() {
                override fun clicked(event: InputEvent?, x: Float, y: Float) {
                    triggerShowPassConditionDialog(this@DailyChallengeScreen, index)
                }
            })
        }
    }

    /**
     * These trigger methods only forward to the private methods, giving listeners and action
     * runnables one entry point each.
     */
    internal fun triggerChallengeOnceMore(screen: DailyChallengeScreen) {
        screen.challengeOnceMore()
    }

    internal fun triggerPreviewReward1(screen: DailyChallengeScreen) {
        screen.previewReward1()
    }

    internal fun triggerPreviewReward2(screen: DailyChallengeScreen) {
        screen.previewReward2()
    }

    internal fun triggerShowReward1(screen: DailyChallengeScreen) {
        screen.showReward1()
    }

    internal fun triggerShowReward2(screen: DailyChallengeScreen) {
        screen.showReward2()
    }

    internal fun triggerShowPassConditionDialog(
        screen: DailyChallengeScreen,
        index: Int
    ) {
        screen.showPassConditionDialog(index)
    }

    internal fun triggerAutoMoveToLevel3(screen: DailyChallengeScreen) {
        screen.autoMoveToLevel3()
    }

    /**
     * Costs 50 coins. With enough coins it spends them, syncs the user and refreshes the coin
     * display. It writes a new draw, increments dailyChallengeTimes and clears the finished count,
     * but only while playedTimes is below RewardManager.version - 1, the same limit
     * triggerCheckOnceMore uses.
     */
    private fun challengeOnceMore() {
        val coins = GameDataStore.getInstance().getCoins()
        if (coins >= 50) {
            SoundPlayer.play("common/sound.buy.success")
            GameDataStore.getInstance().spendCoins(50)
            UserSync.syncUser()
            refreshTopBag()

            val rewardManager = RewardManager.getInstance()
            val playedTimes = PrefsUtil.getInt(rewardManager.prefs, "dailyChallengeTimes")
            if (playedTimes < RewardManager.version - 1) {
                val newLuckyNumbers = RewardManager.randomLuckyNumbers()
                val numberStr = RewardManager.joinNumbers(newLuckyNumbers)
                val prefs = rewardManager.prefs
                PrefsUtil.putString(
                    prefs,
                    "dailyChallengeList",
                    numberStr,
                    false
                )
                PrefsUtil.putInt(
                    prefs,
                    "dailyChallengeTimes",
                    playedTimes + 1,
                    false
                )
                PrefsUtil.putInt(
                    prefs,
                    "dailyChallengeFinishedCount",
                    0,
                    true
                )
            }
            // Clearing auto-move before reloading means the new state is STATE_NOMAL or an
            // all-finished state, so no head animation runs.
            autoMoveToNextChallenge = false
            // initProperties keeps the list just written because the date still matches, reloads
            // the counters and already calls initState.
            initProperties()
            initState()
            refresh()

            finishCount = 0
        } else {
            // Without enough coins the top bag slides away and the buy dialog opens; that dialog's
            // close callback brings the bag back with showTopBag.
            hideTopBag()
            openBuyCoinDialog()
        }
    }

    /**
     * Only one preview exists at a time, so the previous one is removed first. The new one is
     * centred horizontally on the banner with its bottom at the banner's top edge (local y =
     * height), and it starts fully transparent.
     */
    private fun previewReward1() {
        preview?.remove()
        val rewardPack = RewardManager.getInstance().normalRewards
        preview = RewardPreview(rewardPack.rewards)
        val point = ui.banner.localToStageCoordinates(
            Vector2(
                ui.banner.getWidth() / 2,
                ui.banner.getHeight()
            )
        )
        preview!!.setPosition(
            point.x - preview!!.getWidth() / 2,
            point.y
        )
        getStage()!!.addActor(preview)
        preview!!.setColor(Color.CLEAR)
        f_2.k(preview, "action_dialog/ToastDialogShow")
    }

    /**
     * Works like previewReward1, but with bonusRewards, placed above iconGroup.
     */
    private fun previewReward2() {
        preview?.remove()
        val rewardPack = RewardManager.getInstance().bonusRewards
        preview = RewardPreview(rewardPack.rewards)
        val point = ui.iconGroup.localToStageCoordinates(
            Vector2(
                ui.iconGroup.getWidth() / 2,
                ui.iconGroup.getHeight()
            )
        )
        preview!!.setPosition(
            point.x - preview!!.getWidth() / 2,
            point.y,
        )
        getStage()!!.addActor(preview)
        preview!!.setColor(Color.CLEAR)
        f_2.k(preview, "action_dialog/ToastDialogShow")
    }

    /**
     * Runs when the head reaches the banner. When the reward dialog closes, the banner is hidden,
     * the coin display refreshes and the head walks on to level3, the next level after two
     * finished.
     */
    private fun showReward1() {
        val rewardPack = RewardManager.getInstance().normalRewards
        val dialog = RewardDialog().build(getStage()) as RewardDialog
        dialog.layoutItems(rewardPack.rewards)
        dialog.setCloseCallback(Runnable {
            ui.banner.isVisible = false
            UserSync.syncUser()
            refreshTopBag()
            triggerAutoMoveToLevel3(this@DailyChallengeScreen)
        })
    }

    /**
     * Runs when the head reaches the icon group after all five levels. On close it hides the icon
     * and head, lets triggerCheckOnceMore decide whether the once-more footer appears, and unlocks
     * touch.
     */
    private fun showReward2() {
        val rewardPack = RewardManager.getInstance().bonusRewards
        val dialog = RewardDialog().build(getStage()) as RewardDialog
        dialog.layoutItems(rewardPack.rewards)
        dialog.setCloseCallback(Runnable {
            ui.iconGroup.isVisible = false
            head.setVisible(false)
            UserSync.syncUser()
            refreshTopBag()
            triggerCheckOnceMore(this@DailyChallengeScreen)
            canTouch = true
        })
    }

    /**
     * Uses the same bottom-centre alignment and 1-second move as checkAutoMoveToNextLevel, and
     * unlocks touch when the move ends.
     */
    private fun autoMoveToLevel3() {
        val targetActor: Actor = findActor<Actor>("level3")!!
        val point = targetActor.localToStageCoordinates(
            Vector2(
                targetActor.getWidth() / 2,
                0f
            )
        )
        head.addAction(
            Actions.sequence(
                Actions.moveTo(
                    point.x - head.getWidth() / 2,
                    point.y,
                    1f
                ),
                Actions.run(Runnable {
                    canTouch = true
                })
            )
        )
    }

    private fun openBuyCoinDialog() {
        val dialog = BuyCoinDialog(false)
        dialog.setCloseCallback(Runnable {
            showTopBag()
        })
        // The dialog is centred on the stage before build attaches it.
        dialog.setPosition(
            stage.getWidth() / 2 - dialog.getWidth() / 2,
            stage.getHeight() / 2 - dialog.getHeight() / 2
        )
        dialog.build(stage)
    }

    /**
     * Reverses showTopBag: slides the bag to y = stage height, the off-screen start used by
     * initMyTopBag, and fades it out over 0.2 s.
     */
    fun hideTopBag() {
        itemsGroup.addAction(
            Actions.sequence(
                Actions.parallel(
                    Actions.moveTo(
                        stage.getWidth() / 2 - itemsGroup.getWidth() / 2,
                        stage.getHeight(),
                        0.2f,
                        Interpolation.pow2In
                    ),
                    Actions.alpha(0f, 0.2f, Interpolation.pow2In)
                )
            )
        )
    }

    /**
     * Guards run in order: taps are ignored while a move is running, then in all-finished states.
     * After that a click sound plays, and only the current level opens. For example, with
     * finishCount 1, level2 (index 1) opens its dialog, while level1 or level3 only plays the
     * sound.
     */
    private fun showPassConditionDialog(index: Int) {
        if (!canTouch) {
            return
        }
        if (state == STATE_FINISH_1_TIMES_All_LEVELS || state == STATE_FINISH_1_TIMES_ALL_LEVELS_MOVE || state == STATE_FINISH_2_TIMES_ALL_LEVELS || state == STATE_FINISH_2_TIMES_ALL_LEVELS_MOVE) {
            return
        }
        SoundPlayer.play("common/sound.button.click")
        if (index == finishCount) {
            // Any exception while loading the level data is printed and dropped, so no dialog
            // appears.
            try {
                val currentLevel = levels[index]
                val levelData = LevelDataReaderAgent()
                    .getLevelData(currentLevel)
                // The level data is flagged as a daily challenge with combos off before the dialog
                // is built from it.
                levelData.setDailyChallenge(true)
                levelData.setComboEnable(false)
                val dialog = PassConditionDialog(levelData)
                val d = dialog.build(getStage()) as PassConditionDialog
                d.setCloseCallback(object : Runnable {
                    override fun run() {}
                })
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun postProcessUI() {
        LayoutUtil.alignToStage(ui.closeButton, stage, 10)
    }

    /**
     * The bag starts transparent-to-touch except for its children and sits just above the stage
     * top, so it stays out of view until showTopBag slides it in.
     */
    private fun initMyTopBag() {
        myCoinItem = CoinItem(true)
        itemsGroup = Group()
        itemsGroup.setTouchable(com.badlogic.gdx.scenes.scene2d.Touchable.childrenOnly)
        ActionFactory.arrangeRow(itemsGroup, 15f, 0f, myCoinItem)
        itemsGroup.setPosition(
            stage.getWidth() / 2 - itemsGroup.getWidth() / 2,
            stage.getHeight()
        )
        addActor(itemsGroup)
    }

    fun showTopBag() {
        // The bag is set fully transparent first so the 0.5 s delay and the 0.2 s slide-down fade
        // it in, whether it was hidden or not.
        itemsGroup.setColor(Color.CLEAR)
        itemsGroup.addAction(
            Actions.sequence(
                Actions.delay(0.5f),
                Actions.parallel(
                    Actions.moveTo(
                        stage.getWidth() / 2 - itemsGroup.getWidth() / 2,
                        stage.getHeight() - f_2.x - itemsGroup.getHeight(),
                        0.2f,
                        Interpolation.pow2In
                    ),
                    Actions.alpha(1f, 0.2f, Interpolation.pow2Out)
                )
            )
        )
    }

    private fun refreshTopBag() {
        // myCoinItem is null until initMyTopBag runs, and the call is skipped then.
        myCoinItem?.let {
            it.refresh()
        }
    }

    override fun afterRender(delta: Float) {
        // Runs every frame, so both labels show a live countdown to the end of the day.
        ui.scoreLabel.setText(RewardManager.getInstance().getTimeUntilDayEnd())
        ui.titleLabel.setText(RewardManager.getInstance().getTimeUntilDayEnd())
    }

    /**
     * A null map or a missing key leaves autoMoveToNextChallenge unchanged. The flag affects only
     * the state computed by the next initState call.
     */
    override fun setContextMap(ctx: Map<String, out Any>?) {
        if (ctx == null) {
            return
        }
        if (ctx.containsKey(key_autoMoveToNextChallenge)) {
            autoMoveToNextChallenge = VUtil.getBooleanValue(
                ctx,
                key_autoMoveToNextChallenge,
                false
            )
        }
    }

    /**
     * Today's five level numbers, indexed by 0-based position (level1 is index 0).
     */
    internal lateinit var levels: List<Int>
    lateinit var itemsGroup: Group
    /**
     * Blocks level taps while the head is moving, and starts false until the first refresh
     * finishes or starts a move.
     */
    internal var canTouch = false
    internal var myCoinItem: TopBagItem? = null
    internal var state = 0
    /**
     * Once-more rounds bought today, stored as dailyChallengeTimes.
     */
    internal var challengeTimes = 0
    /**
     * Levels finished in the current round, which is also the 0-based index of the current level.
     */
    internal var finishCount = 0
    internal var autoMoveToNextChallenge = false
    internal lateinit var head: UserHeadActor
    internal lateinit var gameUser: GameUser
    private var preview: Actor? = null
    val ui = PanelViews2()
    /**
     * The five LevelButtons in order, level1 first.
     */
    val levelHeads = mutableListOf<LevelButton>()

    /**
     * 1_TIMES codes apply when challengeTimes is 0, and 2_TIMES codes when it is 1 or more. The
     * _MOVE variants come up only when autoMoveToNextChallenge is set, and
     * key_autoMoveToNextChallenge is the context-map key that sets it.
     */
    companion object {
        const val STATE_NOMAL = 0
        const val STATE_NOMAL_MOVE = 1
        const val STATE_FINISH_1_TIMES_2_LEVELS_MOVE = 2
        const val STATE_FINISH_1_TIMES_All_LEVELS = 3
        const val STATE_FINISH_1_TIMES_ALL_LEVELS_MOVE = 4
        const val STATE_FINISH_2_TIMES_2_LEVELS_MOVE = 5
        const val STATE_FINISH_2_TIMES_ALL_LEVELS = 6
        const val STATE_FINISH_2_TIMES_ALL_LEVELS_MOVE = 7
        const val key_autoMoveToNextChallenge = "autoMoveToNextChallenge"
    }
}
