/*
 * Builds the in-level screen layout and drives what happens when a level is won. Construction
 * creates four panels in draw order: bonus board, top bar, center combo queue and bottom boosters.
 * Each is centered horizontally on the stage, the top bar's labels and buttons are wired, and the
 * footer state object is built last. completeLevel slides and fades the top, center and bottom
 * panels for 0.6 s, then after a 1 s delay updates saved counters. It then either routes to
 * DailyChallengeScreen, or computes coins, stars and first-time bonus, persists the level record
 * and progress, fades everything and shows SuccessDialog. LevelFailedTask and
 * WinStreakRewardAction reach the panels through the public fields.
 */
package app.game.covering

import app.board2.ComboQueueView
import app.board2.LevelBoard
import app.board2.LevelPanel
import app.board2.LevelScreenState
import app.board2.BoosterPanel
import app.board2.CallbackClickListener
import app.board2.DecreaseLevelListener
import app.board2.ExitClickListener
import app.board2.IncreaseLevelListener
import app.board2.InfoClickListener
import app.board2.ResetClickListener
import app.board2.SecondInfoClickListener
import app.common.ActionFactory
import app.dialog.SuccessDialog
import app.level.LevelRecord
import app.rewards.EventManager
import app.rewards.GameDataStore
import app.rewards.RewardManager
import app.rewards.UserSync
import app.time.TimeUtil
import app.user.GameUser
import app.util.LayoutUtil
import app.util.NumberFormats
import app.util.PrefsUtil
import app.util.SoundPlayer
import app.util.UiLoader
import game.autoplay.AutoplayFlags
import cn.lorrolix.frame.VGame
import cn.lorrolix.frame.VStage
import cn.lorrolix.match3.core.entity.LevelDataDefinition
import cn.lorrolix.screens.DailyChallengeScreen
import com.badlogic.gdx.Preferences
import com.badlogic.gdx.scenes.scene2d.Stage
import com.badlogic.gdx.scenes.scene2d.actions.Actions
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton
import com.badlogic.gdx.scenes.scene2d.ui.Label
import com.lorrolix.framework.LorroLix
import java.util.HashMap

/**
 * Each child panel receives this object while the constructor is still running, so reading a
 * lateinit panel or footer from a child constructor before it is assigned below throws
 * UninitializedPropertyAccessException.
 */
class LevelResultPanel(@JvmField val levelContext: LevelState2, vStage: VStage, game: VGame) {
    @JvmField val stage: Stage = vStage
    @JvmField val game: VGame
    lateinit var bonusPanel: LevelBoard
    lateinit var topView: LevelPanel
    lateinit var centerPanel: ComboQueueView
    lateinit var bottomPanel: BoosterPanel
    @JvmField val footer: LevelScreenState

    /**
     * 完成当前关卡
     */
    fun completeLevel() {
        // These three animations run alongside the delayed runnable on bonusPanel; bonusPanel
        // itself is not moved here, only faded later on the non-daily path.
        topView.addAction(
            Actions.parallel(
                Actions.alpha(0f, 0.6f),
                Actions.moveTo(
                    (stage.width - topView.width) / 2,
                    kotlin.jvm.internal.f_2.t.toFloat(), 0.6f
                )
            )
        )
        // Moving to y = -height puts the top edge at the stage bottom, so the panel ends fully off
        // screen.
        centerPanel.addAction(
            Actions.parallel(
                Actions.alpha(0f, 0.6f),
                Actions.moveTo(
                    (stage.width - centerPanel.width) / 2,
                    -centerPanel.height, 0.6f
                )
            )
        )
        bottomPanel.addAction(
            Actions.parallel(
                Actions.alpha(0f, 0.6f),
                Actions.moveTo(
                    (stage.width - bottomPanel.width) / 2,
                    -bottomPanel.height, 0.6f
                )
            )
        )
        // The 1 s delay lets the 0.6 s slide-out finish before saving and routing; the runnable
        // runs from bonusPanel's actions, so that actor must stay on the stage.
        bonusPanel.addAction(Actions.delay(1f, Actions.run(object : Runnable {
            override fun run() {
                val user: GameUser = GameDataStore.getInstance().loadSaveData()
                val succTimes = user.user.getSuccTimes()
                val totalTimes = user.user.getTotalTimes()
                user.user.setSuccTimes(succTimes + 1)
                user.user.setTotalTimes(totalTimes + 1)
                GameDataStore.getInstance().saveSaveData(user)
                // Success and total counts are saved even under autoplay, but the level result
                // record is skipped.
                if (!AutoplayFlags.enabled) {
                    GameDataStore.getInstance().recordLevelResult(levelContext.level, true)
                }
                if (levelContext.levelData.isDailyChallenge()) {
                    kotlin.jvm.internal.f_2.J0()
                    val rewards =
                        RewardManager.getInstance()
                    var finishedCount =
                        PrefsUtil.getInt(rewards.prefs, "dailyChallengeFinishedCount")
                    finishedCount += 1
                    // Capped at 5: a stored 4 becomes 5, a stored 5 stays 5.
                    if (finishedCount >= 5) {
                        finishedCount = 5
                    }
                    PrefsUtil.putInt(
                        rewards.prefs,
                        "dailyChallengeFinishedCount",
                        finishedCount,
                        true
                    )
                    val saveData2: GameUser =
                        GameDataStore.getInstance().loadSaveData()
                    val challengeLevel = saveData2.user.getChallengeLevel()
                    saveData2.user.setChallengeLevel(challengeLevel + 1)
                    GameDataStore.getInstance().saveSaveData(saveData2)
                    // Synced after challengeLevel is saved; navigation then leaves this screen,
                    // and none of the reward logic below runs for daily challenges.
                    UserSync.syncUser()
                    val param: MutableMap<String, Any> = HashMap()
                    param.put("autoMoveToNextChallenge", true)
                    game.goScreen(DailyChallengeScreen::class.java, param)
                } else {
                    kotlin.jvm.internal.f_2.K0(levelContext.level, object : Runnable {
                        override fun run() {
                        }
                    })
                    if (LorroLix.analysisSevice != null) {
                        LorroLix.analysisSevice.trackLevelSuccess(
                            "" + levelContext.level
                        )
                        if (!levelContext.paused) {
                            val level = levelContext.level
                            // Milestone events go out for every level up to 150, then only for
                            // multiples of 10: levels 120 and 160 are tracked, 155 is not. Nothing
                            // is sent while levelContext.paused is set.
                            if (level <= 150 || level % 10 == 0) {
                                LorroLix.analysisSevice.trackEvent("level_" + level)
                            }
                        }
                    }
                    SoundPlayer.play("game/sound.game.success")

                    //首次通过新关卡时按难度奖励
                    val originalSteps = levelContext.model.level
                    val passLevel = GameDataStore.getInstance().getPassLevel()
                    var reward = 0
                    val levelData: LevelDataDefinition =
                        levelContext.levelData
                    // Coins are given only when this level is beyond the pass level from
                    // GameDataStore. The win-streak table applies at streak level 3 or more:
                    // difficulty 1 gives 28 instead of 25, difficulty 2 gives 50 instead of 45,
                    // and any other value gives 17 instead of 15. Example: level 40, pass level
                    // 39, difficulty 2, streak 3 gives 50.
                    if (originalSteps > passLevel) {
                        if (levelData.isWinStreak() && levelData.getWinStreakLevels() >= 3) {
                            reward = if (levelData.getDifficultyLevel() == 1) {
                                28
                            } else if (levelData.getDifficultyLevel() == 2) {
                                50
                            } else {
                                17
                            }
                        } else {
                            reward = if (levelData.getDifficultyLevel() == 1) {
                                25
                            } else if (levelData.getDifficultyLevel() == 2) {
                                45
                            } else {
                                15
                            }
                        }
                    }
                    var firstTimeBonus = 0
                    val originalSteps1 = levelContext.model.level
                    val level = GameDataStore.getInstance().getPassLevel()
                    // The 500 bonus needs both a new level and level 15 or higher: level 14 past
                    // the pass level gets 0, level 15 gets 500.
                    if (originalSteps1 >= 15 && originalSteps1 > level) {
                        firstTimeBonus = 500
                    }

                    val originalSteps2 = levelContext.model.level
                    val s = "" + originalSteps2
                    //获取之前过关数据
                    var record: LevelRecord? = null
                    // Records are keyed by the level number as a string and stored as score|stars
                    // or score|stars|extra; any other part count leaves the LevelRecord fields at
                    // their defaults.
                    var value =
                        PrefsUtil.getString(GameDataStore.getInstance().dataPrefs, s, null)
                    if (value != null && "" != value) {
                        record = LevelRecord()
                        val splits =
                            value.split("\\|".toRegex()).toTypedArray()
                        if (splits.size == 2) {
                            record.score = ActionFactory.parseIntOrDefault(splits[0], 0)
                            record.stars = ActionFactory.parseIntOrDefault(splits[1], 0)
                            record.level = originalSteps2
                        } else if (splits.size == 3) {
                            record.score = ActionFactory.parseIntOrDefault(splits[0], 0)
                            record.stars = ActionFactory.parseIntOrDefault(splits[1], 0)
                            record.extraValue = ActionFactory.parseIntOrDefault(splits[2], 0)
                            record.level = originalSteps2
                        }
                    }
                    // newStars is how many stars this win adds over the stored best: a stored 2
                    // gives 3 - 2 = 1 and a stored 3 gives 0. With no record, it is 3 only for a
                    // level past the pass level.
                    var newStars = 3
                    val passLevel2 = GameDataStore.getInstance().getPassLevel()
                    if (record != null) {
                        if (newStars > record.stars!!) {
                            newStars -= record.stars!!
                        } else {
                            newStars = 0
                        }
                    } else {
                        if (passLevel2 < originalSteps2) {
                            newStars = 3
                        } else {
                            newStars = 0
                        }
                    }

                    //设置关卡性能属性
                    levelContext.model.coins = reward
                    // These model fields are set before SuccessDialog is built at the end of this
                    // runnable; starCount is always 3 on this path.
                    levelContext.model.newStars = newStars
                    levelContext.model.bonusCoins = firstTimeBonus
                    levelContext.model.starCount = 3

                    //保存过关数据
                    val score = levelContext.model.score
                    val step = levelContext.model.level
                    // The record is always rewritten as score|3, so a later win on this level
                    // reads 3 stars and earns newStars 0; the earlier score is overwritten even if
                    // it was higher.
                    value = score.toString() + "|" + 3.toString()
                    val store = GameDataStore.getInstance()
                    PrefsUtil.putString(store.dataPrefs, step.toString(), value, true)

                    //累加成功次数
                    val user: GameUser = GameDataStore.getInstance().loadSaveData()
                    user.winCount = user.winCount + 1
                    //设置最新通关关卡
                    val passLevel1 = user.user.getPassLevel()
                    // Only a win past the saved pass level moves it forward and adds this score to
                    // the total; replays leave both unchanged.
                    if (step > passLevel1) {
                        user.user.setPassLevel(step)
                        //只有在过关的情况下，才累积总得分
                        user.user.setScore((user.user.getScore()!! + score).toInt())
                    }

                    //添加金币
                    val coins = levelContext.count
                    // levelContext.count goes into the coin balance separately from the reward and
                    // firstTimeBonus computed above, which this method only writes to the model.
                    if (coins > 0) {
                        user.user.setCoin(user.user.getCoin()!! + coins)
                    }
                    GameDataStore.getInstance().saveSaveData(user)

                    //活动数据保存
                    if (levelData.isWinStreak()) {
                        val eventManager: EventManager = EventManager.getInstance()
                        // Increments the streak from the count EventManager currently reports and
                        // stamps the win time with TimeUtil.now().
                        val winStreakCount: Int = eventManager.getWinStreakLevels() + 1
                        var prefs: Preferences = eventManager.prefs
                        PrefsUtil.putInt(prefs, "winStreakLevels", winStreakCount, true)
                        PrefsUtil.putLong(
                            prefs,
                            "winStreakLastWinTime",
                            TimeUtil.now(),
                            true
                        )
                    }

                    //淡出各面板
                    topView.addAction(Actions.alpha(0f, 0.2f))
                    // All four panels fade over 0.2 s while the dialog is shown at once; top,
                    // center and bottom are already transparent from the earlier 0.6 s fade.
                    bonusPanel.addAction(Actions.alpha(0f, 0.2f))
                    bottomPanel.addAction(Actions.alpha(0f, 0.2f))
                    centerPanel.addAction(Actions.alpha(0f, 0.2f))

                    //开始显示弹框
                    LayoutUtil.showDialog(SuccessDialog(this@LevelResultPanel).build(stage), stage)
                }
            }
        })))
    }

    /**
     * Order matters: game is assigned first, bonusPanel is added first so it draws beneath the
     * actors added later, and footer is built last once every panel exists.
     */
    init {
        this.game = game

        bonusPanel = LevelBoard(this)
        bonusPanel.setPosition(
            (stage.width - bonusPanel.width) / 2,
            (stage.height - bonusPanel.height) / 2
        )
        stage.addActor(bonusPanel)

        topView = LevelPanel(this)
        // The level context and level data come from topView.model, not from the levelContext
        // constructor field.
        val context = topView.model
        val levelData: LevelDataDefinition =
            context.levelData
        topView.levelData = levelData
        topView.levelView = context.model
        val starThresholds = levelData.getTotalBasicCount() / 3
        val levelDataStarThresholds = context.levelData.getTotalBasicCount() / 3
        val minSteps = context.levelData.getTotalBasicCount()
        UiLoader.load(topView, "topView")
        val layout = topView.layout
        layout.bindActors(topView)
        // Shows the level number as ~N~, for example ~42~.
        layout.comboLabel.setText("~" + topView.levelView.level + "~")
        // The maxTypes property may be absent, in which case displaySeq shows "-"; originalInfo
        // must be non-null or !! throws.
        val seq = context.levelData.originalInfo!!.getProperty("maxTypes")
        val roleLayer: Label = layout.infoLabel
        val total = context.levelData.getTotalCount()
        val layerCount = context.levelData.getLayers().size
        val maxTypes = context.levelData.getMaxTypes()
        val originMaxTypes = context.levelData.getOrigMaxTypes()
        val displaySeq = if (seq != null) seq else "-"
        val diffScore = context.levelData.getDifficulty()
        val diffStr = NumberFormats.decimal.format(diffScore)
        // Debug summary, for example count:120,layer:4,types:8,origTypes:10,initTypes:-,diff:
        // followed by the formatted difficulty.
        val message: String = "count:" + total + ",layer:" + layerCount + ",types:" +
            maxTypes + ",origTypes:" + originMaxTypes + ",initTypes:" +
            displaySeq + ",diff:" + diffStr
        roleLayer.setText(message)
        if (topView.levelData.isDailyChallenge() && !kotlin.jvm.internal.f_2.A) {
            layout.comboLabel.setVisible(false)
        }
        // The info label and the roleGroup and queueGroup buttons are shown only under this
        // condition. The casts require those layout actors to be ImageButtons, or a
        // ClassCastException is thrown.
        if (AutoplayFlags.enabled || kotlin.jvm.internal.f_2.A) {
            layout.infoLabel.setVisible(true)
            (layout.roleGroup as ImageButton).setVisible(true)
            (layout.queueGroup as ImageButton).setVisible(true)
        }
        layout.progressBar.max = topView.levelData.getTotalBasicCount().toFloat()
        (layout.comboNumGroup as ImageButton).addListener(InfoClickListener(topView))
        (layout.comboNumGroup as ImageButton).addListener(SecondInfoClickListener(topView))
        (layout.actor as ImageButton).addListener(CallbackClickListener(topView))
        (layout.actor as ImageButton).addListener(ResetClickListener(topView))
        layout.comboLabel.addListener(ExitClickListener(topView))
        (layout.roleGroup as ImageButton).addListener(DecreaseLevelListener(topView))
        (layout.queueGroup as ImageButton).addListener(IncreaseLevelListener(topView))

        topView.setPosition(
            (stage.width - topView.width) / 2,
            stage.height - topView.height - kotlin.jvm.internal.f_2.x
        )
        stage.addActor(topView)
        topView.closeCallback = ShowLevelResultTask(this)

        centerPanel = ComboQueueView(this)
        // The center panel sits 220 above the bottom panel's y, since both use the same base
        // value.
        centerPanel.setPosition(
            (stage.width - centerPanel.width) / 2,
            kotlin.jvm.internal.f_2.y + 220f
        )
        stage.addActor(centerPanel)

        bottomPanel = BoosterPanel(this)
        bottomPanel.setPosition(
            (stage.width - bottomPanel.width) / 2,
            kotlin.jvm.internal.f_2.y.toFloat()
        )
        stage.addActor(bottomPanel)

        footer = LevelScreenState(this)
    }
}
