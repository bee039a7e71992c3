/*
 * Runs the room-building home screen: it binds build_screen.xml, builds the menu buttons, top bag,
 * room group and level pointer, then fades the stage in and walks a chain of start-up dialogs
 * before revealing the buttons. The left, right, bottom and top-bag groups slide off and back with
 * relative moveBy actions, so hiddenButtons and showButtons share position state and have to
 * alternate. Dialogs opened from the buttons hide the buttons first and pass a close callback that
 * shows them again, which also reruns the refresh methods. setContextMap supplies the first-login,
 * auto-advance and room-name values that the chain, the pointer and the rooms dialog read later.
 */
package cn.lorrolix.screens

import cn.lorrolix.frame.GameHolder
import cn.lorrolix.frame.VGame
import cn.lorrolix.frame.VScreen
import cn.lorrolix.frame.VUtil
import cn.lorrolix.match3.core.utils.LevelDataReaderAgent
import cn.lorrolix.ui.actors.LotteryButton
import cn.lorrolix.ui.actors.MenuButton
import cn.lorrolix.ui.actors.PassLevelPointer

import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.graphics.g2d.Batch
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch
import com.badlogic.gdx.math.Interpolation
import com.badlogic.gdx.math.MathUtils
import com.badlogic.gdx.math.Vector2
import com.badlogic.gdx.scenes.scene2d.Actor
import com.badlogic.gdx.scenes.scene2d.Group
import com.badlogic.gdx.scenes.scene2d.InputEvent
import com.badlogic.gdx.scenes.scene2d.Touchable
import com.badlogic.gdx.scenes.scene2d.actions.Actions
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener
import com.badlogic.gdx.utils.Align

import kotlin.jvm.internal.f_2

import app.user.GameUser
import app.rewards.GameDataStore
import app.time.TimeUtil
import app.util.PrefsUtil
import app.util.LayoutUtil
import app.util.SoundPlayer
import app.common.ActionFactory
import assets.AssetLoader
import guide.GuideManager
import app.i18n.LocaleStrings
import app.tips.TipDialog
import app.rewards.VipManager
import app.rewards.CheckInManager
import app.rewards.LotteryManager
import app.rewards.RewardManager
import app.ui2.BuildScreenUI
import app.buildroom.actions.BuildStepsGroup
import app.hud.CoinItem
import app.hud.LifeItem
import app.hud.StarItem
import app.hud.TopBagItem
import app.dialog.MoreGamesDialog
import app.dialog.SelectRoomDialog
import app.dialog.BeginnerPackDialog
import app.dialog.DailyCheckinDialog
import app.dialog.SettingDialog
import app.dialog.BuySavingCoinsDialog
import app.dialog.LotteryDialog
import app.dialog.LevelDialog as PassConditionDialog
import app.dialog.BuyVipDialog
import app.dialog.LuckyPackDialog
import app.dialog.RewardDialog

/**
 * 建造房间界面
 */
class ShowBuildStepsScreen(game: VGame) : VScreen(game) {
    /** UI盒子  */
    var ui = BuildScreenUI()
    /**
     * Row holding the life, coin and star items; created in initMyTopBag, which has to run before
     * postProcessUI, hiddenButtonsImmediately, hiddenButtons or showButtons touch this lateinit
     * field.
     */
    private lateinit var itemsGroup: Group
    
    /** 建房组  */
    private lateinit var buildRoomGroup: BuildStepsGroup
    
    /** 玩家用户  */
    lateinit var gameUser: GameUser
    
    /**
     * Set from the context map and cleared by showFirstLoginRewardDialog, so the rerun of the
     * dialog chain moves on to the next check instead of repeating the reward.
     */
    private var firstLoginReward = false
    
    lateinit var btnDailyChallenge: MenuButton
    lateinit var btnRoom: MenuButton
    lateinit var btnPets: MenuButton
    lateinit var lottery: LotteryButton
    /**
     * Created in initPassLevelPointer with the auto-advance flag; triggerAutoMoveToNextLevel
     * animates it to the next level.
     */
    lateinit var passLevelPointer: PassLevelPointer
    
    /** 玩家游戏最高过关记录  */
    var maxPassLevel = 0
    
    /**
     * Only setContextMap sets it true; triggerAutoMoveToNextLevel clears it first, so one context
     * map yields at most one automatic advance.
     */
    private var autoMoveToNextLevel = false
    /**
     * Nullable so refreshTopBag can run safely before initMyTopBag has filled them in.
     */
    var myCoinItem: TopBagItem? = null
    var myLifeItem: TopBagItem? = null
    var myStarItem: TopBagItem? = null
    /**
     * Handed to SelectRoomDialog as the current room; stays null when the context map has no
     * roomName key.
     */
    var roomName: String? = null

    /**
     * Ends the auto-advance: on a multiple of PAGE_SIZE it opens a reward dialog after a
     * one-second delay, otherwise it slides the pointer on and opens the next level's dialog.
     */
    private fun triggerAutoMoveToNextLevel(runnable: Runnable?) {
        autoMoveToNextLevel = false

        // Next level to offer, capped at 5920; e.g. maxPassLevel 5920 still yields 5920.
        var newLevel = maxPassLevel + 1
        if (newLevel > 5920) {
            newLevel = 5920
        }
        // With PAGE_SIZE 10, maxPassLevel 20 takes the reward branch and hands runnable to the
        // dialog's close callback, while 23 moves the pointer and opens the pass-condition dialog
        // for level 24; maxPassLevel 0 also counts as a multiple.
        if (maxPassLevel % PAGE_SIZE == 0) {
            ui.roomLayer.addAction(Actions.delay(1.0f, Actions.run {
                setCanTouch(true)
                doReward(runnable)
            }))
        } else {
            // Buttons are hidden before the dialog opens so its close callback, showButtons,
            // brings them back in balance.
            passLevelPointer.moveToNextLevel {
                setCanTouch(true)
                this@ShowBuildStepsScreen.hiddenButtons()
                runShowPassConditionDialog(newLevel)
            }
        }
    }

    /**
     * Runs the auto-advance when the flag is set, otherwise just runs runnable if one is given.
     */
    private fun checkMoveToNextLevel(runnable: Runnable?) {
        if (checkNeedAutoMoveToNextLevel()) {
            triggerAutoMoveToNextLevel(runnable)
        } else if (runnable != null) {
            runnable.run()
        }
    }

    /**
     * Shows at most one start-up dialog per pass, in the order first-login reward, VIP purchase,
     * VIP daily reward, daily check-in; the first three rerun this method on close, so the chain
     * continues until no check is true.
     */
    private fun runCheckShowDialogChain() {
        // Touch stays off while the branch is picked and, in the last branch, until the button
        // slide-in callback re-enables it.
        setCanTouch(false)
        if (firstLoginReward) {
            //首次登录,奖励玩家
            setCanTouch(true)
            showFirstLoginRewardDialog()
        } else if (needShowBuyVipDialog()) {
            setCanTouch(true)
            showBuyVipDialog()
        } else if (needShowVipDailyReward()) {
            setCanTouch(true)
            showVipDailyRewardDialog()
        } else if (needShowDailyCheckInReward()) {
            setCanTouch(true)
            showDailyCheckInDalog()
        } else {
            // No dialog is due: the buttons slide in and, 0.6 s later, a running guide takes
            // priority, then a pending auto-advance, else the lucky-pack check.
            this.showButtons(Runnable {
                if (GuideManager.getInstance().isGuiding()) {
                    setCanTouch(true)
                    GuideManager.getInstance().showGuide("build", this.stage.root, null)
                } else if (checkNeedAutoMoveToNextLevel()) {
                    triggerAutoMoveToNextLevel(null)
                } else {
                    setCanTouch(true)
                    runCheckShowLuckyPack()
                }
            })
        }
    }

    /**
     * 检查是否显示幸运礼包动画
     */
    private fun runCheckShowLuckyPack() {
        // Resets the pack off the left edge each call; moveBy is relative, so the random vertical
        // shift of -200 to 100 adds to earlier shifts.
        ui.luckyPack.isVisible = false
        ui.luckyPack.x = -ui.luckyPack.width
        ui.luckyPack.moveBy(0f, MathUtils.random(-200, 100).toFloat())

        // The pack only appears when f_2.q() is true and the player has passed at least 5 levels.
        if (!f_2.q()) {
            return
        }

        if (GameDataStore.getInstance().getPassLevel() < 5) {
            return
        }
        // Throttles the pack to one showing per 4 * 60 * 1000 = 240000 units of TimeUtil.now(); a
        // missing preference reads as 0, so the first check passes.
        val lastTimeShowLuckyPack = PrefsUtil.getLong(0L, GameDataStore.getInstance().settingsPrefs, "lastShowLuckyPackTime")
        val now = TimeUtil.now()
        if (now - lastTimeShowLuckyPack >= 4 * 60 * 1000) {
            //每隔几分钟显示一次
            PrefsUtil.putLong(GameDataStore.getInstance().settingsPrefs, "lastShowLuckyPackTime", TimeUtil.now(), true)

            ui.luckyPack.isVisible = true
            f_2.k(ui.luckyPack, "action_others/LuckyPackFly")
            // Clicking the pack hides the buttons, opens its dialog and stops the fly animation;
            // the dialog's close callback makes the pack visible and replays it.
            ui.luckyPack.addListener(object : ClickListener() {
                override fun clicked(event: InputEvent, x: Float, y: Float) {
                    SoundPlayer.play("common/sound.button.click")
                    hiddenButtons()
                    runShowLuckyPackDialog()
                    ui.luckyPack.isVisible = false
                    ui.luckyPack.clearActions()
                }
            })
        }
    }

    /**
     * Each value is overwritten only when its key is present, so a null map or a missing key keeps
     * the current field value.
     */
    override fun setContextMap(map: Map<String, Any>?) {
        if (map == null) {
            return
        }
        if (map.containsKey(key_firstLoginReward)) {
            firstLoginReward = VUtil.getBooleanValue(map, key_firstLoginReward, false)
        }
        if (map.containsKey(key_autoMoveToNextLevel)) {
            autoMoveToNextLevel = VUtil.getBooleanValue(map, key_autoMoveToNextLevel, false)
        }
        if (map.containsKey(key_roomName)) {
            roomName = VUtil.getStringValue(map, key_roomName, "roomA")
        }
    }

    /**
     * Reads the save once; maxPassLevel then drives the auto-advance maths in
     * triggerAutoMoveToNextLevel.
     */
    override fun initProperties() {
        this.gameUser = GameDataStore.getInstance().loadSaveData()
        this.maxPassLevel = this.gameUser.user.getPassLevel()
    }

    /**
     * Builds a reward dialog filled from f_2.R(), makes its listener group visible and hands
     * runnable to its close callback.
     */
    private fun doReward(runnable: Runnable?) {
        val rewardSource = f_2.R()
        val rewardDialog = RewardDialog().build(stage) as RewardDialog
        (rewardDialog.ui.listener as Group).isVisible = true
        rewardDialog.layoutItems(rewardSource)
        rewardDialog.setCloseCallback(runnable)
    }

    /**
     * Sends autoMoveToNextChallenge in the context map so DailyChallengeScreen can decide whether
     * to advance on entry.
     */
    private fun runGoDailyChallengeScreen(autoMoveToNextChallenge: Boolean) {
        SoundPlayer.play("common/sound.button.click")
        val map = HashMap<String, Any>()
        map["autoMoveToNextChallenge"] = autoMoveToNextChallenge
        this.game.goScreen(DailyChallengeScreen::class.java, map)
    }

    /**
     * Both layers are sized to the stage and given centred origins before the build group is added
     * and centred inside the room layer.
     */
    private fun initBuildRoomGroup() {
        ui.roomLayer.setSize(stage.width, stage.height)
        ui.coverLayer.setSize(stage.width, stage.height)
        LayoutUtil.centerOrigin(ui.roomLayer)
        LayoutUtil.centerOrigin(ui.coverLayer)

        buildRoomGroup = BuildStepsGroup(this)
        ui.roomLayer.addActor(buildRoomGroup)
        LayoutUtil.centerOrigin(buildRoomGroup)
        LayoutUtil.center(buildRoomGroup)
    }

    private fun initDailyChallengButton() {
        // The locked-click tip below reports level 10 as the unlock level.
        btnDailyChallenge = MenuButton("new_dailyChallenge", 10, "btnDailhChallenge")
        btnDailyChallenge.name = "dailyChallenge"
        btnDailyChallenge.onClick = Runnable { this@ShowBuildStepsScreen.runGoDailyChallengeScreen(false) }
        btnDailyChallenge.onLockedClick = Runnable {
            val tipDialog = TipDialog()
            tipDialog.setText(LocaleStrings.format("vstring/msg_unlock_level", "10"))
            tipDialog.duration = 3f
            tipDialog.show(stage)
        }
        ui.dailyChallengeSlot.addActor(btnDailyChallenge)
    }

    private fun initLotteryButton() {
        lottery = LotteryButton()
        ui.lotterySlot.addActor(lottery)
    }

    /**
     * Life, coin and star items are laid out in one row, centred horizontally and pinned to the
     * stage top.
     */
    private fun initMyTopBag() {
        myLifeItem = LifeItem(true)
        myCoinItem = CoinItem(true)
        myStarItem = StarItem(0)

        itemsGroup = Group()
        // childrenOnly lets taps reach the items while the empty group area stays untouchable.
        itemsGroup.setTouchable(Touchable.childrenOnly)
        ActionFactory.arrangeRow(itemsGroup, 15f, 50f, myLifeItem, myCoinItem, myStarItem)
        itemsGroup.setPosition(stage.width / 2 - itemsGroup.width / 2, stage.height - itemsGroup.height)
        addActor(itemsGroup)

        // Opening the life or coin item hides the buttons and closing it shows them again; the
        // star item gets no callbacks.
        val hide = Runnable { hiddenButtons() }
        val show = Runnable { showButtons() }
        myLifeItem!!.clickCallback = hide
        myCoinItem!!.clickCallback = hide
        myLifeItem!!.closeCallback = show
        myCoinItem!!.closeCallback = show
    }

    /**
     * The pointer reads the auto-advance flag when built, so it sees whatever setContextMap stored
     * before this runs.
     */
    private fun initPassLevelPointer() {
        passLevelPointer = PassLevelPointer(checkNeedAutoMoveToNextLevel())
        ui.pointerSlot.addActor(passLevelPointer)
        LayoutUtil.center(passLevelPointer, passLevelPointer.parent)
    }

    private fun initPetsButton() {
        btnPets = MenuButton("new_pets_3", 6, "btnPets")
        btnPets.name = "pets"
        btnPets.onClick = Runnable {
            SoundPlayer.play("common/sound.button.click")
            this@ShowBuildStepsScreen.game.goScreen(DressScreen::class.java)
        }
        btnPets.onLockedClick = Runnable {
            val tipDialog = TipDialog()
            tipDialog.setText(LocaleStrings.format("vstring/msg_unlock_level", "6"))
            tipDialog.duration = 3f
            tipDialog.show(stage)
        }
        ui.petsSlot.addActor(btnPets)
    }

    /**
     * Label shows the next level, pass level plus one capped at 5920; the click handler later
     * parses this text back into the level number.
     */
    private fun initPlayButton() {
        var level = GameDataStore.getInstance().getPassLevel() + 1
        if (level >= 5920) {
            level = 5920
        }
        ui.playButton.setText(level.toString() + "")

        val levelDataReaderAgent = LevelDataReaderAgent()
        val levelData = levelDataReaderAgent.getLevelData(level)
        // Difficulty 1 and 2 swap in their own button images; any other value keeps the image from
        // the layout file.
        if (levelData.getDifficultyLevel() == 1) {
            AssetLoader.loadInto("map/levelDifficult1", ui.playButton.image)
        } else if (levelData.getDifficultyLevel() == 2) {
            AssetLoader.loadInto("map/levelDifficult2", ui.playButton.image)
        }
    }


    override fun initAudios() {
        SoundPlayer.playMusic("music.build.bg")
    }


    /**
     * The locked-click tip reports level 0 as the unlock level.
     */
    private fun initRoomsButton() {
        btnRoom = MenuButton("new_rooms_F", 0, "btnRoom")
        btnRoom.name = "rooms"
        ui.roomsSlot.addActor(btnRoom)
        btnRoom.onClick = Runnable {
            SoundPlayer.play("common/sound.button.click")
            val selectRoomDialog = SelectRoomDialog()
            selectRoomDialog.currentRoom = roomName
            selectRoomDialog.build(stage)
        }
        btnRoom.onLockedClick = Runnable {
            val tipDialog = TipDialog()
            tipDialog.setText(LocaleStrings.format("vstring/msg_unlock_level", "0"))
            tipDialog.duration = 3f
            tipDialog.show(stage)
        }
    }

    /** 隐藏所有按钮  */
    fun hiddenButtonsImmediately() {
        // Same end state as hiddenButtons with zero-duration actions, applied on the next stage
        // act; it puts the groups off screen so the first showButtons slides them into place.
        disableButtonGroupTouchable()

        ui.leftGroup.addAction(Actions.parallel(Actions.moveBy(-300f, 0f, 0f), Actions.alpha(0f, 0f)))
        ui.rightGroup.addAction(Actions.parallel(Actions.moveBy(300f, 0f, 0f), Actions.alpha(0f, 0f)))
        ui.bottomGroup.addAction(Actions.parallel(Actions.moveBy(0f, -300f, 0f), Actions.alpha(0f, 0f)))
        itemsGroup.addAction(Actions.parallel(Actions.moveBy(0f, itemsGroup.height, 0f), Actions.alpha(0f, 0f)))
    }

    /**
     * The screen draws with a polygon sprite batch sized to 10000.
     */
    override fun initBatch(): Batch {
        return PolygonSpriteBatch(10000)
    }

    /** 这里主要绑定UI控件与事件的关系  */
    override fun bindListeners() {

        ui.leaderboardButton.addListener(object : ClickListener() {
            override fun clicked(event: InputEvent, x: Float, y: Float) {
                SoundPlayer.play("common/sound.button.click")
                game.goScreen(LeaderboardScreen::class.java)
            }
        })

        ui.settingButton.addListener(object : ClickListener() {
            override fun clicked(event: InputEvent, x: Float, y: Float) {
                hiddenButtons()
                val runnable = Runnable { showButtons() }
                SoundPlayer.play("common/sound.button.click")
                val settingDialog = SettingDialog().build(stage) as SettingDialog
                settingDialog.setCloseCallback(runnable)
            }
        })

        ui.savingCoinsButton.addListener(object : ClickListener() {
            override fun clicked(event: InputEvent, x: Float, y: Float) {
                SoundPlayer.play("common/sound.button.click")
                hiddenButtons()
                this@ShowBuildStepsScreen.runShowSavingCoinsDialog()
            }
        })

        ui.lotterySlot.addListener(object : ClickListener() {
            override fun clicked(event: InputEvent, x: Float, y: Float) {
                SoundPlayer.play("common/sound.button.click")
                hiddenButtons()
                runShowLotteryDialog()
            }
        })

        ui.vipButton.addListener(object : ClickListener() {
            override fun clicked(event: InputEvent, x: Float, y: Float) {
                SoundPlayer.play("common/sound.button.click")
                hiddenButtons()
                val runnable = Runnable { showButtons() }
                val builder = BuyVipDialog().build(stage) as BuyVipDialog
                builder.setCloseCallback(runnable)
            }
        })

        ui.beginnerPackButton.addListener(object : ClickListener() {
            override fun clicked(event: InputEvent, x: Float, y: Float) {
                SoundPlayer.play("common/sound.button.click")
                hiddenButtons()
                val runnable = Runnable { showButtons() }
                val builder = BeginnerPackDialog().build(stage) as BeginnerPackDialog
                builder.setCloseCallback(runnable)
            }
        })

        ui.moreGamesSlot.addListener(object : ClickListener() {
            override fun clicked(event: InputEvent, x: Float, y: Float) {
                SoundPlayer.play("common/sound.button.click")
                hiddenButtons()
                val runnable = Runnable { showButtons() }
                val moreGamesDialog = MoreGamesDialog().build(stage) as MoreGamesDialog
                moreGamesDialog.setCloseCallback(runnable)
            }
        })
        // The level comes from the play button's label, falling back to 0 when the text is not a
        // number.
        ui.playButton.addListener(object : ClickListener() {
            override fun clicked(event: InputEvent, x: Float, y: Float) {
                SoundPlayer.play("common/sound.button.click")
                hiddenButtons()
                val level = ActionFactory.parseIntOrDefault(ui.playButton.levelLabel.getText().toString(), 0)
                runShowPassConditionDialog(level)
            }
        })

        //触发选关操作
        ui.settingButton.addListener(object : ActorGestureListener() {

            // Long-pressing settings opens LevelScreen only when f_2.A is set; returning true
            // marks the gesture as handled either way.
            override fun longPress(actor: Actor, x: Float, y: Float): Boolean {
                if (f_2.A) {
                    GameHolder.get().goScreen(LevelScreen::class.java)
                }
                return true
            }
        })


        // View mode hides the buttons and shows a cover; tapping the cover restores the buttons
        // and hides the cover, keeping hide and show paired.
        ui.viewButton.addListener(object : ClickListener() {
            override fun clicked(event: InputEvent, x: Float, y: Float) {
                SoundPlayer.play("common/sound.button.click")
                hiddenButtons()
                ui.viewCover.isVisible = true
            }
        })

        ui.viewCover.addListener(object : ClickListener() {
            override fun clicked(event: InputEvent?, x: Float, y: Float) {
                SoundPlayer.play("common/sound.button.click")
                showButtons()
                ui.viewCover.isVisible = false
            }
        })

    }

    /**
     * Button groups stop taking input while they slide away; enableButtonGroupTouchable restores
     * childrenOnly so only their children react.
     */
    fun disableButtonGroupTouchable() {
        ui.leftGroup.setTouchable(Touchable.disabled)
        ui.rightGroup.setTouchable(Touchable.disabled)
        ui.bottomGroup.setTouchable(Touchable.disabled)
    }

    fun enableButtonGroupTouchable() {
        ui.leftGroup.setTouchable(Touchable.childrenOnly)
        ui.rightGroup.setTouchable(Touchable.childrenOnly)
        ui.bottomGroup.setTouchable(Touchable.childrenOnly)
    }


    /**
     * 判断是否需要自动跳转到下一关
     */
    private fun checkNeedAutoMoveToNextLevel(): Boolean {
        // Reads the flag without clearing it; only triggerAutoMoveToNextLevel resets it.
        return autoMoveToNextLevel
    }

    /**
     * The order matters: touch is off before anything is built, the XML binding must precede the
     * init methods that fill its slots, and itemsGroup must exist before postProcessUI and
     * hiddenButtonsImmediately use it.
     */
    override fun initScreenUIs() {
        f_2.I0(false)

        setCanTouch(false)

        super.bindUI("ui/screen/build_screen.xml")
        ui.bind(this.stage.root)

        initDailyChallengButton()

        initRoomsButton()

        initPetsButton()

        initLotteryButton()

        initPlayButton()

        initMyTopBag()

        initBuildRoomGroup()

        initPassLevelPointer()

        postProcessUI()

        hiddenButtonsImmediately()

        // Root starts fully transparent and fades to alpha 1 over 0.2 s; only then does the dialog
        // chain start.
        stage.root.setColor(Color.CLEAR)
        stage.addAction(Actions.sequence(Actions.alpha(1f, 0.2f), Actions.run { this@ShowBuildStepsScreen.runCheckShowDialogChain() }))
    }
    
    /**
     * The VIP purchase offer is second in the chain, after the first-login reward.
     */
    private fun needShowBuyVipDialog(): Boolean {
        VipManager.getInstance()
        return VipManager.shouldShowVipDialog()
    }
    
    /**
     * 是否应该显示每日奖励
     */
    private fun needShowDailyCheckInReward(): Boolean {
        // Check-in is offered only when the manager allows it and the saved pass level is at least
        // 19; e.g. level 18 yields false.
        val available = CheckInManager.getInstance().canCheckIn()
        if (available) {
            CheckInManager.getInstance()
            val maxLevel = GameDataStore.getInstance().loadSaveData().user.getPassLevel()!!
            return maxLevel >= 19
        }
        return false
    }

    /**
     * 是否应该显示Vip每日奖励
     */
    private fun needShowVipDailyReward(): Boolean {
        VipManager.getInstance()
        // The VIP daily reward is considered only when getOnlineVip2() returns 1; any other value
        // yields false.
        return if (VipManager.getOnlineVip2() == 1)
        {
            VipManager.getInstance().isVipRewardDue()
        }
        else
        {
            false
        }

    }

    /**
     * 后处理UI设置
     */
    private fun postProcessUI() {
        // Left and right groups snap to the stage's top corners and the item row to the top edge.
        LayoutUtil.alignToStage(ui.leftGroup, stage, Align.left or Align.top)
        LayoutUtil.alignToStage(ui.rightGroup, stage, Align.right or Align.top)
        LayoutUtil.alignToStage(itemsGroup, stage, Align.top)
        // When f_2.b0() holds, the stage point (0, f_2.y) is converted into bottomContainer
        // coordinates and used as the bottom group's y; otherwise the group aligns to the stage
        // bottom.
        if (f_2.b0()) {
            val p = ui.bottomContainer.stageToLocalCoordinates(Vector2(0f, f_2.y))
            ui.bottomGroup.setY(p.y)
        } else {
            LayoutUtil.alignToStage(ui.bottomGroup, stage, Align.bottom)
        }
    }
    
    /**
     * 刷新试炼按钮
     */
    private fun refreshDailyChallengButton() {
        // Locked or still-new buttons keep their tip icon unchanged.
        if (!btnDailyChallenge.isUnlocked() || btnDailyChallenge.isNew()) {
            return
        }
        val rewardGiven = RewardManager.getInstance()
        val prefs = rewardGiven.prefs
        val dailyChallengeFinishedCount: Int = PrefsUtil.getInt(prefs, "dailyChallengeFinishedCount")
        val dailyChallengeTimes: Int = PrefsUtil.getInt(prefs, "dailyChallengeTimes")
        // Tip shows only when dailyChallengeTimes is 0 and the finished count is 0 to 4; e.g.
        // count 5 hides it.
        btnDailyChallenge.tipIcon.isVisible = dailyChallengeTimes == 0 && dailyChallengeFinishedCount >= 0 && dailyChallengeFinishedCount < 5
    }

    private fun refreshBeginnerPackButton() {
        val user = GameDataStore.getInstance().loadSaveData().user
        // The beginner pack button is hidden once the user's flag equals 1 and is never made
        // visible again here.
        if ((user.getBeginnerPack() != null) && (user.getBeginnerPack().toInt() == 1)) {
            ui.beginnerPackButton.isVisible = false
        }
    }

    private fun refreshVipButton() {
        VipManager.getInstance()
        // VIP button is shown for any getOnlineVip2() value other than 1.
        if ((VipManager.getOnlineVip2() == 1)) {
            ui.vipButton.isVisible = false
        } else {
            ui.vipButton.isVisible = true
        }
    }

    /**
     * Restacks the right-hand buttons from the top of rightGroup with 10-unit gaps, skipping the
     * beginner pack when its flag is 1 and the VIP button unless getOnlineVip2() is 0.
     */
    private fun refreshButtonsVisible() {
        val user = GameDataStore.getInstance().loadSaveData().user
        var y = 0f
        val buttons = ArrayList<Actor>()
        if ((user.getBeginnerPack() == null) || (user.getBeginnerPack().toInt() != 1)) {
            buttons.add(ui.beginnerPackButton)
        }
        VipManager.getInstance()
        if ((VipManager.getOnlineVip2() == 0)) {
            buttons.add(ui.vipButton)
        }
        buttons.add(ui.moreGamesSlot)

        val parent = ui.rightGroup

        // With a parent height of 500 and three 100-high buttons, y grows to 110, 220, 330, giving
        // positions 390, 280 and 170.
        for (i in 0 until buttons.size) {
            val actor = buttons.get(i)
            y += (actor.height + 10f)
            actor.y = (parent.height - y)
        }
    }
    
    private fun refreshLotteryButton() {
        // Lottery button shows its free-draw state whenever a free spin is available.
        lottery.freeDraw = LotteryManager.getInstance().hasFreeSpin()
    }
    
    /**
     * Closing the VIP offer reruns the dialog chain rather than showing the buttons.
     */
    private fun showBuyVipDialog() {
        val runnable = Runnable {
            runCheckShowDialogChain()
        }
        val builder = BuyVipDialog().build(stage) as BuyVipDialog
        builder.setCloseCallback(runnable)

        // Sets newStart to false in the game's shared data when the offer opens.
        this.game.putData("newStart", false)

        // Records when the VIP dialog was last shown.
        PrefsUtil.putLong(GameDataStore.getInstance().settingsPrefs, "lastShowVipDialogTime", TimeUtil.now(), true)
    }


    /**
     * Closing check-in shows the buttons directly instead of rerunning the chain, so the guide,
     * auto-advance and lucky-pack steps of the chain's final branch are not reached from here.
     */
    private fun showDailyCheckInDalog() {
        SoundPlayer.play("common/sound.button.click")
        val runnable = Runnable { showButtons() }
        val builder = DailyCheckinDialog().build(stage) as DailyCheckinDialog
        builder.setCloseCallback(runnable)
    }

    /** 显示首次登录礼包  */
    private fun showFirstLoginRewardDialog() {
        // Reward items come from f_2.N(), and closing the dialog reruns the chain.
        SoundPlayer.play("common/sound.button.click")
        val runnable = Runnable {
            runCheckShowDialogChain()
        }
        val rewardSource = f_2.N()
        val rewardDialog = RewardDialog().build(stage) as RewardDialog
        rewardDialog.setMessage(LocaleStrings.get("vstring/title_first_login_reward"))
        rewardDialog.layoutItems(rewardSource)
        rewardDialog.setCloseCallback(runnable)

        // Cleared straight after the dialog is built so the rerun chain skips this branch.
        firstLoginReward = false
    }

    private fun runShowLotteryDialog() {
        SoundPlayer.play("common/sound.button.click")
        val runnable = Runnable { showButtons() }
        val builder = LotteryDialog().build(stage) as LotteryDialog
        builder.setCloseCallback(runnable)
    }

    /**
     * Closing the dialog shows the buttons and restores the flying pack; the reward-closed hook
     * only shows the buttons.
     */
    private fun runShowLuckyPackDialog() {
        val closeRunnable = Runnable {
            showButtons()
            ui.luckyPack.isVisible = true
            f_2.k(ui.luckyPack, "action_others/LuckyPackFly")
        }
        val showingRunnable = Runnable { showButtons() }
        val builder = LuckyPackDialog().build(stage) as LuckyPackDialog
        builder.setCloseCallback(closeRunnable)
        builder.onRewardClosed = showingRunnable
    }

    /**
     * Opens the pass-condition dialog for a level, marking the level data with unlimited life
     * while the expiry time is still ahead of now; any exception is printed and the dialog is not
     * shown.
     */
    private fun runShowPassConditionDialog(level: Int) {
        try {
            val levelData = LevelDataReaderAgent().getLevelData(level)
            if ((GameDataStore.getInstance().getUnlimitedLifeExpireTime() - TimeUtil.now()) > 0L) {
                levelData.setUnlimitedLife(true)
            }

            val runnable = Runnable { this@ShowBuildStepsScreen.showButtons() }
            val builder = PassConditionDialog(levelData).build(stage) as PassConditionDialog
            builder.setCloseCallback(runnable)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    private fun runShowSavingCoinsDialog() {
        SoundPlayer.play("common/sound.button.click")
        val runnable = Runnable { showButtons() }
        val builder = BuySavingCoinsDialog().build(stage) as BuySavingCoinsDialog
        builder.setCloseCallback(runnable)
    }


    /**
     * Reward items come from f_2.Z(); the close callback reruns the chain.
     */
    private fun showVipDailyRewardDialog() {
        val runnable = Runnable {
            runCheckShowDialogChain()
        }
        val rewardSource = f_2.Z()
        val rewardDialog = RewardDialog().build(stage) as RewardDialog
        rewardDialog.setMessage(LocaleStrings.get("vstring/vip_daily_reward"))
        rewardDialog.layoutItems(rewardSource)
        rewardDialog.setCloseCallback(runnable)

        // Stores today's date in the VIP manager's own format under vipRewardDate.
        val todayDate = VipManager.getInstance().dateFormat.format(TimeUtil.currentDate())
        PrefsUtil.putString(VipManager.getInstance().prefs, "vipRewardDate", todayDate, true)
    }

    /** 刷新数据  */
    fun refreshTopBag() {
        // Each item refreshes only if initMyTopBag has already created it.
        if (myLifeItem != null) {
            myLifeItem!!.refresh()
        }
        if (myCoinItem != null) {
            myCoinItem!!.refresh()
        }
        if (myStarItem != null) {
            myStarItem!!.refresh()
        }
    }

    /**
     * Slides every group 300 units off its edge over 0.3 s with pow2In; moveBy is relative, so
     * each call must be matched by one showButtons or the groups drift further each time.
     */
    fun hiddenButtons() {
        disableButtonGroupTouchable()

        var duration = 0.3f
        var interpolation = Interpolation.pow2In
        ui.leftGroup.addAction(Actions.parallel(Actions.moveBy(-300f, 0f, duration, interpolation), Actions.alpha(0f, duration, interpolation)))
        duration = 0.3f
        interpolation = Interpolation.pow2In
        ui.rightGroup.addAction(Actions.parallel(Actions.moveBy(300f, 0f, duration, interpolation), Actions.alpha(0f, duration, interpolation)))
        duration = 0.3f
        interpolation = Interpolation.pow2In
        ui.bottomGroup.addAction(Actions.sequence(Actions.parallel(Actions.moveBy(0f, -300f, duration, interpolation), Actions.alpha(0f, duration, interpolation))))
        duration = 0.3f
        interpolation = Interpolation.pow2In
        itemsGroup.addAction(Actions.sequence(Actions.parallel(Actions.moveBy(0f, itemsGroup.height, duration, interpolation), Actions.alpha(0f, duration, interpolation))))
    }


    @JvmOverloads
    fun showButtons(runnable: Runnable? = null) {
        enableButtonGroupTouchable()

        // Reverses hiddenButtons over 0.5 s with pow2Out, moving each group back by the same 300
        // units, or the item row's height.
        var duration = 0.5f
        var interpolation = Interpolation.pow2Out
        ui.leftGroup.addAction(Actions.parallel(Actions.moveBy(300f, 0f, duration, interpolation), Actions.alpha(1f, duration, interpolation)))
        duration = 0.5f
        interpolation = Interpolation.pow2Out

        ui.rightGroup.addAction(Actions.parallel(Actions.moveBy(-300f, 0f, duration, interpolation), Actions.alpha(1f, duration, interpolation)))
        duration = 0.5f
        interpolation = Interpolation.pow2Out
        ui.bottomGroup.addAction(Actions.parallel(Actions.moveBy(0f, 300f, duration, interpolation), Actions.alpha(1f, duration, interpolation)))

        duration = 0.5f
        interpolation = Interpolation.pow2Out
        itemsGroup.addAction(Actions.parallel(Actions.moveBy(0f, -itemsGroup.height, duration, interpolation), Actions.alpha(1f, duration, interpolation)))

        // Every show refreshes the top bag, the daily challenge tip, the beginner pack and VIP
        // buttons, the lottery state and the right-hand stacking.
        refreshTopBag()
        refreshDailyChallengButton()
        refreshBeginnerPackButton()
        refreshVipButton()
        refreshLotteryButton()
        refreshButtonsVisible()
        // The 0.6 s delay lets the 0.5 s slide-in finish before runnable runs.
        if (runnable != null) {
            stage.addAction(Actions.sequence(Actions.delay(0.6f), Actions.run(runnable)))
        }
    }


    /**
     * Keys read by setContextMap from the map passed to this screen.
     */
    companion object {
        const
        val key_firstLoginReward = "firstLoginReward"
        const
        val key_autoMoveToNextLevel = "autoMoveToNextLevel"
        const
        val key_roomName = "roomName"

        const
        /**
         * Every PAGE_SIZE-th passed level earns a reward dialog instead of a pointer move in
         * triggerAutoMoveToNextLevel.
         */
        val PAGE_SIZE = 10
    }
}
