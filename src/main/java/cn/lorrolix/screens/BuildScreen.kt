/*
 * Runs the main room-building screen: it loads the saved user, lays out menu buttons, a top bar of
 * life, coin and star items, the room group and the level pointer, then fades the stage in and
 * starts a chain of startup dialogs. Whenever a dialog opens, hideButtons slides the menu groups
 * off-screen, and that dialog's close callback slides them back with showButtons. Both use
 * relative moves, so each hide must be matched by exactly one show. The startup chain shows at
 * most one of a first-login reward, a VIP offer, a VIP daily reward or a daily check-in per pass.
 * After the first three it runs again on close; otherwise it reveals the buttons and then starts
 * the guide, auto-advances to the next level or offers a lucky pack. The build button puts the
 * room group into edit mode with bobbing reminder arrows, and the exit button undoes it.
 */
package cn.lorrolix.screens

import cn.lorrolix.buildroom.entities.BuildStepDefine
import cn.lorrolix.buildroom.ui.BuildRoomGroup
import cn.lorrolix.frame.GameHolder
import cn.lorrolix.frame.VGame
import cn.lorrolix.frame.VMap
import cn.lorrolix.frame.VScreen
import cn.lorrolix.frame.VUtil
import cn.lorrolix.alrobex.enums.PetType
import cn.lorrolix.pk.core.entity.LevelDataDefinition
import cn.lorrolix.pk.core.utils.LevelDataReaderAgent
import cn.lorrolix.restful.entity.SocializeUser
import cn.lorrolix.ui.actors.LotteryButton
import cn.lorrolix.ui.actors.MoreGamesButton
import cn.lorrolix.ui.actors.MenuButton
import cn.lorrolix.ui.actors.PassLevelPointer
import cn.lorrolix.ui.actors.WinStreakButton

import com.badlogic.gdx.Preferences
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
import com.badlogic.gdx.scenes.scene2d.ui.Image
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener
import com.badlogic.gdx.utils.Align
import com.lorrolix.framework.LorroLix

import guide.GuideManager
import app.common.ActionFactory
import assets.AssetLoader
import app.i18n.LocaleStrings
import app.time.TimeUtil
import app.tips.TipDialog

import kotlin.jvm.internal.f_2

import app.dialog.WinStreakDialog
import app.dialog.MoreGamesDialog
import app.dialog.SelectRoomDialog
import app.dialog.BeginnerPackDialog
import app.dialog.SkinSelectDialog
import app.dialog.DailyCheckinDialog
import app.dialog.SettingDialog
import app.dialog.PkDescDialog
import app.dialog.BuySavingCoinsDialog
import app.dialog.LotteryDialog
import app.dialog.LevelDialog as PassConditionDialog
import app.dialog.BuyVipDialog
import app.dialog.LuckyPackDialog
import app.dialog.RewardDialog

import app.rewards.GameDataStore
import app.rewards.VipManager
import app.rewards.CheckInManager
import app.rewards.EventManager
import app.rewards.LotteryManager
import app.rewards.RewardManager

import app.util.PrefsUtil
import app.util.LayoutUtil
import app.util.SoundPlayer

import app.ui2.BuildScreenUI

import overlays.RoomOverlay
import app.buildroom.actions.EditReminder
import app.buildroom.actions.BuildStepClickListener
import app.alrobex.store.AlroBexStore
import app.hud.TopBagItem
import app.hud.LifeItem
import app.hud.CoinItem
import app.hud.StarItem
import app.user.GameUser

/**
 * Trang chính xây dựng
 */
open class BuildScreen(game: VGame) : VScreen(game) {
    /**
     * Top-bar items are nullable and assigned only in initMyTopBag, which is why refreshTopBag
     * checks each one for null before refreshing it.
     */
    @JvmField
    var myLifeItem: TopBagItem? = null
    @JvmField
    var myCoinItem: TopBagItem? = null
    @JvmField
    var myStarItem: TopBagItem? = null

    /**
     * Created in init and bound to the stage root in initScreenUIs, so its slots and groups only
     * hold real actors after that bind.
     */
    lateinit var ui: BuildScreenUI
    private lateinit var passLevelPointer: PassLevelPointer

    private lateinit var btnDailyChallenge: MenuButton
    private lateinit var btnRoom: MenuButton
    private lateinit var btnPets: MenuButton
    private lateinit var btnSelectSkin: MenuButton
    private lateinit var btnLottery: LotteryButton
    private lateinit var btnWinStreak: WinStreakButton
    private lateinit var btnPK: MenuButton
    /**
     * Loaded by initProperties; maxPassLevel is taken from it once there and is not re-read when
     * later refreshes load save data again.
     */
    private var gameUser: GameUser? = null
    private lateinit var moreGames: MoreGamesButton

    private lateinit var itemsGroup: Group

    /**
     * A snapshot of the pass level taken at initProperties; autoMoveToNextLevel derives the target
     * level and the every-tenth reward check from this value.
     */
    private var maxPassLevel = 0
    /**
     * Set from the context map and cleared by autoMoveToNextLevel, so an auto-advance happens at
     * most once per screen instance.
     */
    private var autoMoveToNextLevel = false
    @JvmField
    var roomName: String? = null

    private lateinit var buildRoomGroup: BuildRoomGroup

    //第一次登录奖励
    private var firstLoginReward = false

    init {
        ui = BuildScreenUI()
    }

    /**
     * Reads the save once; the !! means loadSaveData must return a user here or screen setup
     * fails.
     */
    override fun initProperties() {
        gameUser = GameDataStore.getInstance().loadSaveData()
        maxPassLevel = gameUser!!.user.getPassLevel()
    }

    /**
     * Order matters: the layout must be bound before any slot is filled, itemsGroup must exist
     * before postProcessUI and hideButtonsImmediately use it, and touch stays off until the dialog
     * chain decides who may act.
     */
    override fun initScreenUIs() {
        f_2.I0(false)
        setCanTouch(false)

        super.bindUI("ui/screen/build_screen.xml")
        ui.bind(stage.getRoot())
        ui.viewButton.setVisible(false) // only ShowBuildStepsScreen handles the layout's view button

        initDailyChallengButton()
        initRoomsButton()
        initPetsButton()
        initLotteryButton()
        initWinStreakButton()
        initPlayButton()
        initPKButton()
        initMoreGamesButton()
        initSelectSkinButton()
        initMyTopBag()
        initBuildRoomGroup()

        // The pointer is built after the room group, and it reads the auto-move flag, so it sees
        // whatever setContextMap stored before this point.
        initPassLevelPointer()

        postProcessUI()
        // Starts every menu group off-screen and transparent, which is the state that the first
        // showButtons call reverses.
        hideButtonsImmediately()

        // Clearing the root colour sets its alpha to 0; the following 0.2 s alpha tween fades the
        // whole stage in, and only after that does the dialog chain start.
        stage.getRoot().setColor(Color.CLEAR)
        stage.addAction(Actions.sequence(Actions.alpha(1f, 0.2f), Actions.run {
            checkShowDialogChain()
        }))

        // On iOS the more-games slot is hidden here, and refreshButtonsVisible leaves it out of
        // the right-column stack so it is never shown again.
        if (LorroLix.platform == LorroLix.Platform.ios) {
            ui.moreGamesSlot.setVisible(false)
        }
    }

    override fun initBatch(): Batch {
        // Polygon batch sized for 10000 sprites, used for drawing this screen's stage.
        return PolygonSpriteBatch(10000)
    }

    override fun initAudios() {
        SoundPlayer.playMusic("music.build.bg")
    }

    /**
     * Both layers are sized to the full stage and centred before the room group is added, so
     * LayoutUtil.center can centre the room group inside the room layer.
     */
    private fun initBuildRoomGroup() {
        ui.roomLayer.setSize(stage.getWidth(), stage.getHeight())
        ui.coverLayer.setSize(stage.getWidth(), stage.getHeight())
        LayoutUtil.center(ui.roomLayer)
        LayoutUtil.center(ui.coverLayer)
        buildRoomGroup = getBuildRoomGroup()
        ui.roomLayer.addActor(buildRoomGroup)
        LayoutUtil.center(buildRoomGroup)
    }

    private fun getBuildRoomGroup(): BuildRoomGroup {
        return BuildRoomGroup(this)
    }

    private fun initPassLevelPointer() {
        // The pointer receives the auto-move flag at construction; autoMoveToNextLevel later
        // drives it with moveToNextLevel.
        passLevelPointer = PassLevelPointer(needAutoMoveToNextLevel())
        ui.pointerSlot.addActor(passLevelPointer)
        LayoutUtil.center(passLevelPointer, passLevelPointer.getParent())
    }

    /**
     * Builds the life, coin and star items in one row and pins the row horizontally centred
     * against the top stage edge; postProcessUI re-aligns it to Align.top afterwards.
     */
    private fun initMyTopBag() {
        myLifeItem = LifeItem(true)
        myCoinItem = CoinItem(true)
        myStarItem = StarItem(0)
        itemsGroup = Group()
        // childrenOnly lets the items take taps while the empty space between them passes touches
        // through to the room below.
        itemsGroup.setTouchable(Touchable.childrenOnly)
        ActionFactory.arrangeRow(itemsGroup, 15f, 50f, myLifeItem, myCoinItem,
            myStarItem)
        itemsGroup.setPosition(stage.getWidth() / 2 - itemsGroup.getWidth() / 2, stage.getHeight() - itemsGroup.getHeight())
        addActor(itemsGroup)

        // Opening a life or coin panel hides the menu groups; its close callback shows them again,
        // keeping the hide/show pair balanced.
        val disableTouch = Runnable { hideButtons() }
        val enableTouch = Runnable { showButtons() }

        myLifeItem!!.clickCallback = disableTouch
        myCoinItem!!.clickCallback = disableTouch

        myLifeItem!!.closeCallback = enableTouch
        myCoinItem!!.closeCallback = enableTouch
    }

    private fun initPetsButton() {
        // The number passed to the constructor matches the level quoted in this button's locked
        // tip ("6"); keep the two in step when changing the unlock level.
        btnPets = MenuButton("new_pets_5", 6, "btnPets")
        btnPets.setName("pets")
        btnPets.onClick = Runnable {
            SoundPlayer.play("common/sound.button.click")
            game.goScreen(DressScreen::class.java)
        }

        // Shown instead of onClick while the button is locked: a 3-second tip built from the
        // unlock-level message.
        btnPets.onLockedClick = Runnable {
            val dialog = TipDialog()
            dialog.setText(LocaleStrings.format("vstring/msg_unlock_level", "6"))
            dialog.duration = 3f
            dialog.show(stage)
        }

        ui.petsSlot.addActor(btnPets)
    }

    private fun initRoomsButton() {
        btnRoom = MenuButton("new_rooms_M", 0, "btnRoom")
        btnRoom.setName("rooms")
        ui.roomsSlot.addActor(btnRoom)
        // Opens the room picker over this screen and passes it the current room name; the menu
        // groups are not hidden for this dialog.
        btnRoom.onClick = Runnable {
            SoundPlayer.play("common/sound.button.click")
            val dialog = SelectRoomDialog()
            dialog.currentRoom = roomName
            dialog.build(stage)
        }
        btnRoom.onLockedClick = Runnable {
            val tipDialog = TipDialog()
            tipDialog.setText(LocaleStrings.format("vstring/msg_unlock_level", "0"))
            tipDialog.duration = 3f
            tipDialog.show(stage)
        }
    }

    private fun initDailyChallengButton() {
        // Unlock number 10 matches the "10" in the locked tip below.
        btnDailyChallenge = MenuButton("new_dailyChallenge", 10, "btnDailhChallenge")
        btnDailyChallenge.setName("dailyChallenge")
        btnDailyChallenge.onClick = Runnable {
            // Passes false, so DailyChallengeScreen is entered without its auto-advance.
            goDailyChallengeScreen(false)
        }
        btnDailyChallenge.onLockedClick = Runnable {
            val tipDialog = TipDialog()
            tipDialog.setText(LocaleStrings.format("vstring/msg_unlock_level", "10"))
            tipDialog.duration = 3f
            tipDialog.show(stage)
        }
        ui.dailyChallengeSlot.addActor(btnDailyChallenge)
    }

    private fun initLotteryButton() {
        btnLottery = LotteryButton()
        ui.lotterySlot.addActor(btnLottery)
    }

    private fun initWinStreakButton() {
        btnWinStreak = WinStreakButton()
        ui.winStreakSlot.addActor(btnWinStreak)
    }

    /**
     * The label and the difficulty art come from the same capped nextLevel value, so the button
     * always describes the level that playButton will open.
     */
    private fun initPlayButton() {
        val nextLevel = nextLevel
        ui.playButton.setText("Level $nextLevel")
        val levelData: cn.lorrolix.match3.core.entity.LevelDataDefinition =
            cn.lorrolix.match3.core.utils.LevelDataReaderAgent().getLevelData(nextLevel)
        // Difficulty 1 and 2 swap in their own image; any other difficulty keeps the image that
        // the layout file provides.
        if (levelData.getDifficultyLevel() == 1) {
            AssetLoader.loadInto("map/" + "levelDifficult1", ui.playButton.image)
        } else if (levelData.getDifficultyLevel() == 2) {
            AssetLoader.loadInto("map/" + "levelDifficult2", ui.playButton.image)
        }
    }

    private fun initPKButton() {
        // Unlock number 16 matches the "16" in the locked tip below.
        btnPK = MenuButton("new_PK", 16, "btnPK")
        btnPK.setName("pk")
        btnPK.onClick = Runnable {
            SoundPlayer.play("common/sound.button.click")
            goPKScreen()
        }
        btnPK.onLockedClick = Runnable {
            val tipDialog = TipDialog()
            tipDialog.setText(LocaleStrings.format("vstring/msg_unlock_level", "16"))
            tipDialog.duration = 3f
            tipDialog.show(stage)
        }
        ui.pkSlot.addActor(btnPK)
    }

    private fun initMoreGamesButton() {
        moreGames = MoreGamesButton()
        ui.moreGamesSlot.addActor(moreGames)
    }

    private fun initSelectSkinButton() {
        // Unlock number 1 matches the "1" in the locked tip below.
        btnSelectSkin = MenuButton("new_SelectSkinF", 1, "btnSelectSkin")
        btnSelectSkin.setName("selectSkin")
        btnSelectSkin.onClick = Runnable { showSelectSkinDalog() }
        btnSelectSkin.onLockedClick = Runnable {
            val tipDialog = TipDialog()
            tipDialog.setText(LocaleStrings.format("vstring/msg_unlock_level", "1"))
            tipDialog.duration = 3f
            tipDialog.show(stage)
        }
        ui.selectSkinSlot.addActor(btnSelectSkin)
    }

    /**
     * Hides the menu groups first; the dialog's close callback brings them back with showButtons.
     */
    private fun goPKScreen() {
        hideButtons()
        // Next-level data may be null, and it is passed to PkDescDialog as it stands.
        val nextLevelData: LevelDataDefinition? = LevelDataReaderAgent().getNextLevelData()
        val disableTouch = Runnable { showButtons() }
        val dialog = PkDescDialog(nextLevelData)
        (dialog.build(stage) as PkDescDialog).setCloseCallback(disableTouch)
    }

    private fun goDailyChallengeScreen(autoMoveToNextChallenge: Boolean) {
        SoundPlayer.play("common/sound.button.click")
        // The flag travels to DailyChallengeScreen through the context map under the key
        // autoMoveToNextChallenge.
        val map = HashMap<String, Any>()
        map["autoMoveToNextChallenge"] = autoMoveToNextChallenge
        game.goScreen(DailyChallengeScreen::class.java, map)
    }

    /**
     * A null map leaves both flags at false. A map that lacks a key also leaves that flag
     * untouched, so only keys that are present change state.
     */
    override fun setContextMap(map: Map<String, Any>?) {
        if (map == null) return

        if (map.containsKey(key_firstLoginReward)) {
            firstLoginReward = VUtil.getBooleanValue(map, key_firstLoginReward, false)
        }

        if (map.containsKey(key_autoMoveToNextLevel)) {
            autoMoveToNextLevel = VUtil.getBooleanValue(map, key_autoMoveToNextLevel, false)
        }
    }

    /**
     * The left and right groups and the top bar are pinned to their stage corners or edge. The
     * bottom group either follows a stage-relative Y or sits at the stage bottom.
     */
    private fun postProcessUI() {
        LayoutUtil.alignToStage(ui.leftGroup, stage, Align.topLeft)
        LayoutUtil.alignToStage(ui.rightGroup, stage, Align.topRight)
        LayoutUtil.alignToStage(itemsGroup, stage, Align.top)

        if (f_2.b0()) {
            // The stage point (0, f_2.y) is converted into bottomContainer's local space, so the
            // bottom group's Y sits at that stage height whatever the container's offset.
            val vector = ui.bottomContainer.stageToLocalCoordinates(Vector2(0f, f_2.y.toFloat()))
            ui.bottomGroup.setY(vector.y)
        } else {
            LayoutUtil.alignToStage(ui.bottomGroup, stage, Align.bottom)
        }
    }

    /**
     * Touch is disabled first, so buttons cannot be tapped while they slide. Left and right groups
     * move 300 px sideways, the bottom group moves 300 px down and the top bar moves up by its own
     * height, all fading out over 0.3 s.
     */
    fun hideButtons() {
        disableButtonGroupTouchable()
        ui.leftGroup.addAction(Actions.parallel(Actions.moveBy(-300f, 0f, 0.3f, Interpolation.pow2In),
            Actions.alpha(0f, 0.3f, Interpolation.pow2In)))
        ui.rightGroup.addAction(Actions.parallel(Actions.moveBy(300f, 0f, 0.3f, Interpolation.pow2In),
            Actions.alpha(0f, 0.3f, Interpolation.pow2In)))
        ui.bottomGroup.addAction(Actions.sequence(Actions.parallel(Actions.moveBy(0f, -300f, 0.3f, Interpolation.pow2In),
            Actions.alpha(0f, 0.3f, Interpolation.pow2In))))
        itemsGroup.addAction(Actions.sequence(Actions.parallel(Actions.moveBy(0f, itemsGroup.getHeight(), 0.3f, Interpolation.pow2In),
            Actions.alpha(0f, 0.3f, Interpolation.pow2In))))
    }

    /**
     * The same offsets as hideButtons but with zero duration, so the groups jump straight to the
     * hidden state.
     */
    fun hideButtonsImmediately() {
        disableButtonGroupTouchable()
        ui.leftGroup.addAction(Actions.parallel(Actions.moveBy(-300f, 0f, 0f),
            Actions.alpha(0f, 0f)))
        ui.rightGroup.addAction(Actions.parallel(Actions.moveBy(300f, 0f, 0f),
            Actions.alpha(0f, 0f)))
        ui.bottomGroup.addAction(Actions.parallel(Actions.moveBy(0f, -300f, 0f),
            Actions.alpha(0f, 0f)))
        itemsGroup.addAction(Actions.parallel(Actions.moveBy(0f, itemsGroup.getHeight(), 0f),
            Actions.alpha(0f, 0f)))
    }

    /**
     * childrenOnly keeps each group's empty area from capturing touches while its buttons stay
     * tappable.
     */
    fun enableButtonGroupTouchable() {
        ui.leftGroup.setTouchable(Touchable.childrenOnly)
        ui.rightGroup.setTouchable(Touchable.childrenOnly)
        ui.bottomGroup.setTouchable(Touchable.childrenOnly)
    }

    fun disableButtonGroupTouchable() {
        ui.leftGroup.setTouchable(Touchable.disabled)
        ui.rightGroup.setTouchable(Touchable.disabled)
        ui.bottomGroup.setTouchable(Touchable.disabled)
    }

    fun showButtons() {
        showButtons(null)
    }

    /**
     * Exactly reverses the offsets of hideButtons over 0.5 s. Calling it without a preceding hide
     * would push the groups past their layout positions.
     */
    fun showButtons(onComplete: Runnable?) {
        enableButtonGroupTouchable()

        ui.leftGroup.addAction(Actions.parallel(Actions.moveBy(+300f, 0f, 0.5f, Interpolation.pow2Out),
            Actions.alpha(1f, 0.5f, Interpolation.pow2Out)))
        ui.rightGroup.addAction(Actions.parallel(Actions.moveBy(-300f, 0f, 0.5f, Interpolation.pow2Out),
            Actions.alpha(1f, 0.5f, Interpolation.pow2Out)))
        ui.bottomGroup.addAction(Actions.parallel(Actions.moveBy(0f, 300f, 0.5f, Interpolation.pow2Out),
            Actions.alpha(1f, 0.5f, Interpolation.pow2Out)))
        itemsGroup.addAction(Actions.parallel(Actions.moveBy(0f, -itemsGroup.getHeight(), 0.5f, Interpolation.pow2Out),
            Actions.alpha(1f, 0.5f, Interpolation.pow2Out)))

        // Badges and visibility are refreshed on every show, so state changed inside a dialog
        // appears as soon as it closes.
        refreshTopBag()
        refreshDailyChallengButton()
        refreshBeginnerPackButton()
        refreshLotteryButton()
        refreshPetsButton()
        refreshButtonsVisible()

        // The 0.6 s delay outlasts the 0.5 s slide-in, so onComplete runs only after the buttons
        // have settled.
        if (onComplete != null) stage.addAction(Actions.sequence(Actions.delay(0.6f), Actions.run(onComplete)))
    }

    fun refreshTopBag() {
        if (myLifeItem != null) myLifeItem!!.refresh()
        if (myCoinItem != null) myCoinItem!!.refresh()
        if (myStarItem != null) myStarItem!!.refresh()
    }

    /**
     * 刷新每日挑战图标状态
     */
    private fun refreshDailyChallengButton() {
        // Locked buttons, and buttons still flagged as new, keep their own state and are not given
        // a tip.
        if (!btnDailyChallenge.isUnlocked() || btnDailyChallenge.isNew()) return

        val prefs: Preferences = RewardManager.getInstance().prefs
        val finishedCount: Int = PrefsUtil.getInt(prefs, "dailyChallengeFinishedCount")
        // Example: dailyChallengeTimes 0 and finishedCount 3 shows the tip; finishedCount 5, or
        // any nonzero times, hides it.
        val tip = PrefsUtil.getInt(prefs, "dailyChallengeTimes") == 0 && (finishedCount >= 0 && finishedCount < 5)
        btnDailyChallenge.tipIcon.setVisible(tip)
    }

    private fun refreshPetsButton() {
        // Same rule as the daily challenge: no tip while the button is locked or flagged as new.
        if (!btnPets.isUnlocked() || btnPets.isNew()) return

        var tip = false
        val store: AlroBexStore = AlroBexStore.getInstance()
        if (AlroBexStore.isAlroBexUnlocked()) {
            // The tip shows when any unlocked pet among A to E can be fed or washed, when new
            // clothing exists, or when at least 6 gifts are pending. If AlroBex is locked, tip
            // stays false.
            tip = if (store.canFeedPet(PetType.petA) && AlroBexStore.isPetUnlocked(PetType.petA)
                || store.canFeedPet(PetType.petB) && AlroBexStore.isPetUnlocked(PetType.petB)
                || store.canFeedPet(PetType.petC) && AlroBexStore.isPetUnlocked(PetType.petC)
                || store.canFeedPet(PetType.petD) && AlroBexStore.isPetUnlocked(PetType.petD)
                || store.canFeedPet(PetType.petE) && AlroBexStore.isPetUnlocked(PetType.petE) ||

                store.canWashPet(PetType.petA) && AlroBexStore.isPetUnlocked(PetType.petA)
                || store.canWashPet(PetType.petB) && AlroBexStore.isPetUnlocked(PetType.petB)
                || store.canWashPet(PetType.petC) && AlroBexStore.isPetUnlocked(PetType.petC)
                || store.canWashPet(PetType.petD) && AlroBexStore.isPetUnlocked(PetType.petD)
                || store.canWashPet(PetType.petE) && AlroBexStore.isPetUnlocked(PetType.petE) || store.hasNewClothing()
                || AlroBexStore.isAlroBexUnlocked() && (store.getPendingGifts().gifts as List<*>).size >= 6
            ) {
                true
            } else {
                false
            }
        }

        btnPets.tipIcon.setVisible(tip)
    }

    private fun refreshLotteryButton() {
        // Copies the lottery state onto the button's freeDraw flag on every showButtons call.
        btnLottery.freeDraw = LotteryManager.getInstance().hasFreeSpin()
    }

    /**
     * Builds the level's data, marks it as a win-streak level only on weekends once level fifteen
     * is reached, and marks unlimited life while its expiry lies in the future. An exception is
     * printed and no dialog opens.
     */
    private fun showPassConditionDialog(nextLevel: Int) {
        try {
            val levelData: cn.lorrolix.match3.core.entity.LevelDataDefinition =
                cn.lorrolix.match3.core.utils.LevelDataReaderAgent().getLevelData(nextLevel)
            if (EventManager.isLevelFifteenReached()) {
                if (EventManager.isWeekend()) {
                    levelData.setWinStreak(true)
                    levelData.setWinStreakLevels(EventManager.getInstance().getWinStreakLevels())
                }
            }
            // The expiry time minus now is positive only while unlimited life is still running.
            if (GameDataStore.getInstance().getUnlimitedLifeExpireTime() - TimeUtil.now() > 0) {
                levelData.setUnlimitedLife(true)
            }

            val onTerminate = Runnable { showButtons() }
            val dialog = PassConditionDialog(levelData)
            (dialog.build(stage) as PassConditionDialog).setCloseCallback(onTerminate)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Unlike showPassConditionDialog, the level is always marked win-streak here. The callers
     * check the level-fifteen and weekend rules before calling it.
     */
    private fun showWinStreakDialog(nextLevel: Int) {
        try {
            val levelData: cn.lorrolix.match3.core.entity.LevelDataDefinition =
                cn.lorrolix.match3.core.utils.LevelDataReaderAgent().getLevelData(nextLevel)
            levelData.setWinStreak(true)
            levelData.setWinStreakLevels(EventManager.getInstance().getWinStreakLevels())
            if (GameDataStore.getInstance().getUnlimitedLifeExpireTime() - TimeUtil.now() > 0) {
                levelData.setUnlimitedLife(true)
            }

            val onTerminate = Runnable { showButtons() }
            val dialog = WinStreakDialog(levelData)
            (dialog.build(stage) as WinStreakDialog).setCloseCallback(onTerminate)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * True only when check-in is available and the saved pass level is at least 19; pass level 18
     * returns false even if check-in is possible.
     */
    private fun needShowDailyCheckInReward(): Boolean {
        if (CheckInManager.getInstance().canCheckIn()) {
            return GameDataStore.getInstance().loadSaveData().user.getPassLevel() >= 19
        } else {
            return false
        }
    }

    private fun needShowVipDailyReward(): Boolean {
        // The VIP daily reward is considered only when getOnlineVip2 returns 1; any other value
        // means no reward dialog.
        if (VipManager.getOnlineVip2() == 1) {
            return VipManager.getInstance().isVipRewardDue()
        }
        return false
    }

    private fun needShowBuyVipDialog(): Boolean {
        return VipManager.shouldShowVipDialog()
    }

    /**
     * Touch stays off while the chain decides. Each branch that opens a dialog turns touch back on
     * before showing it, and the else branch enables touch later from its completion step.
     */
    private fun checkShowDialogChain() {
        setCanTouch(false)

        // First-login, VIP offer and VIP reward dialogs re-enter this method when closed, so they
        // are checked in that priority order. Daily check-in closes into showButtons, which ends
        // the chain.
        if (firstLoginReward) {
            setCanTouch(true)
            showFirstLoginRewardDialog()
        } else if (needShowBuyVipDialog()) {
            setCanTouch(true)
            showBuyVipDialog()
        } else if (needShowVipDailyReward()) {//VIP奖励优先
            setCanTouch(true)
            showVipDailyRewardDialog()
        } else if (needShowDailyCheckInReward()) {
            setCanTouch(true)
            showDailyCheckInDalog()
        } else {
            // When no startup dialog is due, the buttons slide in first, and then the guide, the
            // auto-advance or the lucky pack runs, in that priority.
            showButtons(Runnable {
                if (GuideManager.getInstance().isGuiding()) {
                    setCanTouch(true)
                    GuideManager.getInstance().showGuide("build", stage.getRoot(), null)
                } else if (needAutoMoveToNextLevel()) {
                    // Touch is not enabled here; autoMoveToNextLevel enables it from its own
                    // callbacks once the pointer or reward has finished.
                    autoMoveToNextLevel(null)
                } else {
                    setCanTouch(true)
                    checkShowLuckyPack()
                }
            })
        }
    }

    private fun checkMoveToNextLevel(runnable: Runnable?) {
        if (needAutoMoveToNextLevel()) {
            autoMoveToNextLevel(runnable)
        } else if (runnable != null) {
            runnable.run()
        }
    }

    private fun needAutoMoveToNextLevel(): Boolean {
        if (autoMoveToNextLevel) {
            return true
        } else {
            return false
        }
    }

    /**
     * Clears the flag before acting, so re-entering the chain cannot repeat the move.
     */
    private fun autoMoveToNextLevel(runnable: Runnable?) {
        autoMoveToNextLevel = false
        val maxPassLevel = this.maxPassLevel
        // The target is capped at 5920. Example: maxPassLevel 5919 gives 5920, and a larger value
        // also gives 5920.
        var nextLevel = maxPassLevel + 1
        if (nextLevel > 5920) nextLevel = 5920

        // every tenth level gives a reward before moving on
        if (maxPassLevel % 10 == 0) {
            // Example: maxPassLevel 20 waits 1 s on the room layer and then shows the reward.
            // maxPassLevel 23 instead animates the pointer and then opens level 24's pass dialog.
            // A maxPassLevel of 0 also takes the reward path.
            ui.roomLayer.addAction(Actions.delay(1f, Actions.run {
                setCanTouch(true)
                doReward(runnable)
            }))
        } else {
            val finalNextLevel = nextLevel
            // Touch is only enabled after the pointer animation finishes, so taps during the move
            // are ignored.
            passLevelPointer.moveToNextLevel(Runnable {
                setCanTouch(true)
                hideButtons()
                showPassConditionDialog(finalNextLevel)
            })
        }
    }

    /**
     * The reward list is laid out in a RewardDialog whose listener group is made visible. On close
     * the top bar is refreshed before the caller's runnable, so the new totals show first.
     */
    private fun doReward(runnable: Runnable?) {
        val rewardList = f_2.R()
        val dialog = RewardDialog().build(stage) as RewardDialog
        (dialog.ui.listener as Group).setVisible(true)
        dialog.layoutItems(rewardList)
        dialog.setCloseCallback(Runnable { refreshTopBag(); runnable?.run() })
    }

    /**
     * Saved pass level plus one, capped at 5920. Example: pass level 41 gives 42, and 5919 or
     * higher gives 5920.
     */
    private val nextLevel: Int
        get() {
            var nextLevel = GameDataStore.getInstance().getPassLevel() + 1
            if (nextLevel >= 5920) nextLevel = 5920
            return nextLevel
        }

    private fun showSavingCoinsDialog() {
        SoundPlayer.play("common/sound.button.click")
        val onTerminate = Runnable { showButtons() }
        val dialog = BuySavingCoinsDialog()
        (dialog.build(stage) as BuySavingCoinsDialog).setCloseCallback(onTerminate)
    }

    private fun showLotteryDialog() {
        SoundPlayer.play("common/sound.button.click")
        val onTerminate = Runnable { showButtons() }
        val dialog = LotteryDialog()
        (dialog.build(stage) as LotteryDialog).setCloseCallback(onTerminate)
    }

    /**
     * The menu groups are not hidden here, and no close callback is set, so nothing is restored
     * afterwards.
     */
    private fun showSelectSkinDalog() {
        SoundPlayer.play("common/sound.button.click")
        val dialog = SkinSelectDialog()
        dialog.build(stage) as SkinSelectDialog
    }

    private fun showFirstLoginRewardDialog() {
        SoundPlayer.play("common/sound.button.click")
        val onTerminate = Runnable { checkShowDialogChain() }
        val rewardList = f_2.N()
        val dialog = RewardDialog().build(stage) as RewardDialog
        dialog.setMessage(LocaleStrings.get("vstring/title_first_login_reward"))
        dialog.layoutItems(rewardList)
        dialog.setCloseCallback(onTerminate)

        // The flag is cleared once the dialog is built, so when its close re-runs the chain, the
        // chain moves on to the next check.
        firstLoginReward = false
    }

    private fun showVipDailyRewardDialog() {
        val onTerminate = Runnable { checkShowDialogChain() }
        val rewardList = f_2.Z()
        val dialog = RewardDialog().build(stage) as RewardDialog
        dialog.setMessage(LocaleStrings.get("vstring/vip_daily_reward"))
        dialog.layoutItems(rewardList)
        dialog.setCloseCallback(onTerminate)

        // Today's date, formatted with the VIP manager's date format, is stored under
        // vipRewardDate as soon as the dialog opens, before the player closes it.
        val vipManager = VipManager.getInstance()
        val rewardDate = vipManager.dateFormat.format(TimeUtil.currentDate())
        PrefsUtil.putString(vipManager.prefs, "vipRewardDate", rewardDate, true)
    }

    private fun showBuyVipDialog() {
        val onTerminate = Runnable { checkShowDialogChain() }
        val dialog = BuyVipDialog()
        (dialog.build(stage) as BuyVipDialog).setCloseCallback(onTerminate)

        // Writes newStart as false and stores the time the VIP dialog was shown under
        // lastShowVipDialogTime in the settings prefs.
        game.putData("newStart", false)
        PrefsUtil.putLong(GameDataStore.getInstance().settingsPrefs, "lastShowVipDialogTime", TimeUtil.now(), true)
    }

    /**
     * The pack is reset first: hidden, placed just left of x = 0, and shifted by a random whole
     * number from -200 to 100 vertically.
     */
    private fun checkShowLuckyPack() {
        ui.luckyPack.setVisible(false)
        ui.luckyPack.setX(-ui.luckyPack.getWidth())
        ui.luckyPack.moveBy(0f, MathUtils.random(-200, 100).toFloat())
        // Offered only when f_2.q() holds and the pass level is at least 5.
        if (f_2.q() && GameDataStore.getInstance().getPassLevel() >= 5) {
            val lastTime: Long = PrefsUtil.getLong(
                0L,
                GameDataStore.getInstance().settingsPrefs,
                "lastShowLuckyPackTime"
            )
            val current: Long = TimeUtil.now()
            // Example: lastTime 0 always passes. Otherwise the pack shows only when at least
            // 4*60*1000 = 240000 of now()'s units have passed, and the new time is saved before it
            // appears.
            if ((current - lastTime) >= 4 * 60 * 1000L) {
                PrefsUtil.putLong(GameDataStore.getInstance().settingsPrefs, "lastShowLuckyPackTime", TimeUtil.now(), true)

                ui.luckyPack.setVisible(true)
                f_2.k(ui.luckyPack, "action_others/LuckyPackFly")

                // Tapping the pack hides the menu groups, opens the pack dialog, and hides the
                // pack and stops its flight animation.
                ui.luckyPack.addListener(object : ClickListener() {
                    override fun clicked(event: InputEvent, x: Float, y: Float) {
                        SoundPlayer.play("common/sound.button.click")

                        hideButtons()
                        showLuckyPackDialog()
                        ui.luckyPack.setVisible(false)
                        ui.luckyPack.clearActions()
                    }
                })
            }
        }
    }

    /**
     * Closing without buying restores the buttons and starts the pack flying again; after a
     * purchase only the buttons come back.
     */
    private fun showLuckyPackDialog() {
        val onClose = Runnable {
            showButtons()
            ui.luckyPack.setVisible(true)
            f_2.k(ui.luckyPack, "action_others/LuckyPackFly")
        }
        val onBought = Runnable { showButtons() }
        val dialog = LuckyPackDialog().build(stage) as LuckyPackDialog
        dialog.setCloseCallback(onClose)
        dialog.onRewardClosed = onBought
    }

    private fun showDailyCheckInDalog() {
        SoundPlayer.play("common/sound.button.click")
        val onTerminate = Runnable { showButtons() }
        (DailyCheckinDialog().build(stage) as DailyCheckinDialog).setCloseCallback(onTerminate)
    }

    /**
     * Builds the right-hand column from top to bottom: the beginner pack unless it has been
     * claimed, then the VIP button, then more-games except on iOS.
     */
    private fun refreshButtonsVisible() {
        val user: SocializeUser = GameDataStore.getInstance().loadSaveData().user
        val actors = ArrayList<Actor>()
        if (user.getBeginnerPack() == null || user.getBeginnerPack() != 1) {
            actors.add(ui.beginnerPackButton)
        }
        actors.add(ui.vipButton)
        ui.vipButton.setVisible(true)
        if (LorroLix.platform != LorroLix.Platform.ios) {
            actors.add(ui.moreGamesSlot)
            ui.moreGamesSlot.setVisible(true)
        }

        //重排图标
        val startY = ui.rightGroup.getHeight()
        var offsetY = 0f
        for (i in actors.indices) {
            val actor: Actor = actors[i]
            offsetY += actor.getHeight() + 10
            actor.setY(startY - offsetY)
        }
    }

    private fun refreshBeginnerPackButton() {
        val user: SocializeUser = GameDataStore.getInstance().loadSaveData().user
        // Hides the beginner pack button once the pack value is 1; refreshButtonsVisible also
        // leaves it out of the stack in that case.
        if (user.getBeginnerPack() != null && user.getBeginnerPack() == 1) {
            ui.beginnerPackButton.setVisible(false)
        }
    }

    override fun bindListeners() {
        ui.leaderboardButton.addListener(object : ClickListener() {
            override fun clicked(event: InputEvent, x: Float, y: Float) {
                SoundPlayer.play("common/sound.button.click")
                // Opens the leaderboard with type 0 in its context map.
                game.goScreen(
                    LeaderboardScreen::class.java,
                    VMap().set("type", 0)
                )
            }
        })
        ui.settingButton.addListener(object : ClickListener() {
            override fun clicked(event: InputEvent, x: Float, y: Float) {
                hideButtons()
                val onTerminate = Runnable { showButtons() }
                SoundPlayer.play("common/sound.button.click")
                val dialog = SettingDialog()
                (dialog.build(stage) as SettingDialog).setCloseCallback(onTerminate)
            }
        })
        ui.savingCoinsButton.addListener(object : ClickListener() {
            override fun clicked(event: InputEvent, x: Float, y: Float) {
                SoundPlayer.play("common/sound.button.click")
                hideButtons()
                showSavingCoinsDialog()
            }
        })
        ui.lotterySlot.addListener(object : ClickListener() {
            override fun clicked(event: InputEvent, x: Float, y: Float) {
                SoundPlayer.play("common/sound.button.click")
                hideButtons()
                showLotteryDialog()
            }
        })
        ui.winStreakSlot.addListener(object : ClickListener() {
            override fun clicked(event: InputEvent, x: Float, y: Float) {
                SoundPlayer.play("common/sound.button.click")

                // Before level fifteen is reached, the tap only shows a tip, and the buttons are
                // never hidden, so no showButtons is needed.
                if (!EventManager.isLevelFifteenReached()) {
                    val tipDialog = TipDialog()
                    tipDialog.setText(LocaleStrings.format("vstring/msg_unlock_level", "16"))
                    tipDialog.duration = 3f
                    tipDialog.show(stage)
                    return
                }

                hideButtons()
                val nextLevel = nextLevel
                showWinStreakDialog(nextLevel)
            }
        })
        ui.vipButton.addListener(object : ClickListener() {
            override fun clicked(event: InputEvent, x: Float, y: Float) {
                SoundPlayer.play("common/sound.button.click")

                hideButtons()
                val onTerminate = Runnable { showButtons() }

                val dialog = BuyVipDialog()
                (dialog.build(stage) as BuyVipDialog).setCloseCallback(onTerminate)
            }
        })
        ui.beginnerPackButton.addListener(object : ClickListener() {
            override fun clicked(event: InputEvent, x: Float, y: Float) {
                SoundPlayer.play("common/sound.button.click")
                hideButtons()
                val onTerminate = Runnable { showButtons() }

                val dialog = BeginnerPackDialog()
                (dialog.build(stage) as BeginnerPackDialog).setCloseCallback(onTerminate)
            }
        })
        moreGames.addListener(object : ClickListener() {
            override fun clicked(event: InputEvent, x: Float, y: Float) {
                SoundPlayer.play("common/sound.button.click")
                hideButtons()

                val onTerminate = Runnable {
                    // When the dialog closes, the new icon follows the newGame_TripleWings flag,
                    // read with true as its default.
                    val newGame = GameDataStore.getInstance().getFlag("newGame_TripleWings", true)
                    (moreGames.ui.newIcon as Image).setVisible(newGame)
                    showButtons()
                }

                val dialog = MoreGamesDialog()
                (dialog.build(stage) as MoreGamesDialog).setCloseCallback(onTerminate)
            }
        })
        ui.playButton.addListener(object : ClickListener() {
            override fun clicked(event: InputEvent, x: Float, y: Float) {
                SoundPlayer.play("common/sound.button.click")
                hideButtons()

                val nextLevel = nextLevel
                // On weekends after level fifteen, Play opens the win-streak dialog instead of the
                // normal pass dialog.
                if (EventManager.isLevelFifteenReached()) {
                    if (EventManager.isWeekend()) {
                        showWinStreakDialog(nextLevel)
                        return
                    }
                }
                showPassConditionDialog(nextLevel)
            }
        })
        ui.playButton.addListener(object : ActorGestureListener() {
            override fun longPress(actor: Actor, x: Float, y: Float): Boolean {
                // The long press opens LevelScreen only when f_2.A is true; it returns true in
                // either case.
                if (f_2.A) {
                    GameHolder.get().goScreen(LevelScreen::class.java)
                }
                return true
            }
        })
        // Enters edit mode: hides the menu, shows the exit button, switches the room group to mode
        // 1 and hides its overlays, then adds one reminder arrow per editable step.
        ui.buildButton.addListener(object : ClickListener() {
            override fun clicked(event: InputEvent, x: Float, y: Float) {
                SoundPlayer.play("common/sound.button.click")
                hideButtons()
                ui.exitBuildButton.setVisible(true)

                //显示可编辑物体及交互
                buildRoomGroup.mode = 1
                // Room items stop taking touches while editing, so only the reminders react.
                buildRoomGroup.setItemsTouchable(false)
                for (overlay in buildRoomGroup.overlays as ArrayList<RoomOverlay>) {
                    overlay.setVisible(false)
                }
                buildRoomGroup.setEditMode(true)

                //显示提醒箭头
                val steps = buildRoomGroup.steps
                val remindersPool: MutableList<EditReminder> = buildRoomGroup.reminders
                for (step in steps) {
                    val stepDefine: BuildStepDefine = step.getStepDefine()
                    // Steps whose resource type is "Remove" (compared without case) get no arrow,
                    // and steps whose actor is not found by id are skipped as well.
                    if ("Remove".equals(stepDefine.getResourceType(), true)) {
                        continue
                    }
                    val stepActor: Actor? = buildRoomGroup.roomItems.findActor("" + stepDefine.getId())
                    if (stepActor == null) continue
                    val reminder = EditReminder(stepDefine)
                    //求提醒箭头位置，箭头指向目标步骤物体
                    var targetCenterX = stepActor.getX() + stepActor.getWidth() / 2
                    var targetCenterY = stepActor.getY() + stepActor.getHeight() / 2
                    // The centre is kept 50 px from the side edges and 150 px from the top and
                    // bottom edges of the reminder layer. Example: width 100 on a 720 px layer
                    // gives an x range of 100 to 620.
                    targetCenterX = MathUtils.clamp(targetCenterX, 50 + reminder.getWidth() / 2, buildRoomGroup.reminderLayer.getWidth() - reminder.getWidth() / 2 - 50)
                    targetCenterY = MathUtils.clamp(targetCenterY, 150 + reminder.getHeight() / 2, buildRoomGroup.reminderLayer.getHeight() - reminder.getHeight() / 2 - 150)

                    // Centred horizontally on the target; the arrow's bottom edge sits at the
                    // target's centre height.
                    reminder.setPosition(targetCenterX - reminder.getWidth() / 2, targetCenterY)
                    buildRoomGroup.reminderLayer.addActor(reminder)
                    reminder.touchable = Touchable.enabled
                    reminder.setVisible(true)
                    reminder.clearActions()
                    reminder.setScale(0.4f)
                    // Fades in over 0.1 s while scaling 0.4 to 1.2 to 0.8 to 1.0 over 0.7 s, then
                    // bobs 20 px down and back every 4 s until it is removed.
                    reminder.addAction(Actions.sequence(
                        Actions.parallel(
                            Actions.alpha(1.0f, 0.1f),
                            Actions.sequence(
                                Actions.scaleTo(1.2f, 1.2f, 0.3f),
                                Actions.scaleTo(0.8f, 0.8f, 0.2f),
                                Actions.scaleTo(1.0f, 1.0f, 0.2f)
                            )
                        ),
                        Actions.forever(
                            Actions.sequence(
                                Actions.moveBy(0f, -20f, 2f),
                                Actions.moveBy(0f, +20f, 2f)
                            )
                        )
                    ))
                    // Stored in the room group's list so the exit button can remove every arrow;
                    // tapping an arrow hands its step to BuildStepClickListener.
                    remindersPool.add(reminder)

                    reminder.addListener(BuildStepClickListener(buildRoomGroup, step))
                }
            }
        })
        // Reverses the build button's steps: buttons back, mode 0, items touchable again, overlays
        // shown and edit mode off.
        ui.exitBuildButton.addListener(object : ClickListener() {
            override fun clicked(event: InputEvent, x: Float, y: Float) {
                SoundPlayer.play("common/sound.button.click")
                showButtons()
                ui.exitBuildButton.setVisible(false)

                //关闭可编辑物体及交互
                buildRoomGroup.mode = 0
                buildRoomGroup.setItemsTouchable(true)
                for (overlay in buildRoomGroup.overlays as ArrayList<RoomOverlay>) {
                    overlay.setVisible(true)
                }
                buildRoomGroup.setEditMode(false)

                //移除提醒箭头
                val remindersPool: MutableList<EditReminder> = buildRoomGroup.reminders
                // Each arrow is detached from the layer and the list is cleared, so the next edit
                // session starts with no leftover reminders.
                for (reminder in remindersPool) {
                    reminder.remove()
                }
                remindersPool.clear()
            }
        })
    }

    companion object {

        /**
         * Context-map keys read by setContextMap to set the first-login reward flag and the
         * auto-advance flag.
         */
        const val key_firstLoginReward: String = "firstLoginReward"
        const val key_autoMoveToNextLevel: String = "autoMoveToNextLevel"
        const val PAGE_SIZE = 10

    }
}
