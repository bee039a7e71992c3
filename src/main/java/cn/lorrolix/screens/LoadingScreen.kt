/*
 * Shows loading progress and, once loading ends, records the start time and moves on to the first
 * real screen. Each frame, afterRender writes the asset manager's progress to the bar and the
 * label. Only the first frame after ScreenLoader reports done does the hand-off, guarded by
 * jumping. With autoplay on and a positive first level listed, that hand-off opens GameScreen on
 * that level. Otherwise it grants the one-time pet gift, handles the first play, and opens
 * MenuScreen.
 */
package cn.lorrolix.screens

import cn.lorrolix.entities.BoosterType
import cn.lorrolix.frame.GameHolder
import cn.lorrolix.frame.VGame
import cn.lorrolix.frame.VScreen
import cn.lorrolix.match3.core.utils.LevelDataReaderAgent
import cn.lorrolix.alrobex.enums.ClothingType
import cn.lorrolix.alrobex.enums.FoodType
import cn.lorrolix.alrobex.enums.PetType
import cn.lorrolix.alrobex.enums.SoapType
import com.badlogic.gdx.graphics.g2d.Sprite
import com.badlogic.gdx.scenes.scene2d.Group
import com.badlogic.gdx.scenes.scene2d.ui.Label
import app.services.AppServices
import game.autoplay.AutoplayFlags
import kotlin.jvm.internal.f_2
import app.time.TimeUtil
import com.lorrolix.framework.scene2d.ui.actors.ProgressBar
import app.rewards.GameDataStore
import app.util.Logger
import app.util.PrefsUtil
import app.util.SoundPlayer
import app.ui2.LabelHolder
import app.alrobex.store.AlroBexStore
import app.i18n.LocaleStrings
import z4.ScreenLoader
import java.util.HashMap

/**
 * 加载屏
 */
class LoadingScreen : VScreen {
    lateinit var ui: LabelHolder
    /**
     * Set in initProperties and read by afterRender; being lateinit, it must be set before the
     * first frame renders.
     */
    lateinit var loadingString: String

    /**
     * Keeps the hand-off in afterRender to a single run, since later frames still see loading as
     * finished.
     */
    private var jumping: Boolean = false

    constructor(game: VGame) : super(game) {
        ui = LabelHolder()
    }


    /**
     * Only when the flag is set does it overwrite stars, savingCoins and coins with fixed amounts
     * and set 20 of every booster type, keyed by the booster's code.
     */
    private fun checkReward() {
        if (f_2.A) {
            val preferences = GameDataStore.getInstance().settingsPrefs
            PrefsUtil.putInt(preferences, "stars", 10000, true)
            PrefsUtil.putInt(preferences, "savingCoins", 4000, true)
            PrefsUtil.putInt(preferences, "coins", 100000, true)

            for (booster in BoosterType.values()) {
                val preferences1 = GameDataStore.getInstance().settingsPrefs
                val key = booster!!.code
                PrefsUtil.putInt(preferences1, key, 20, true)
            }
        }
    }

    private fun foward() {
        val game = GameHolder.get()
        game.goScreen(MenuScreen::class.java)
    }

    /**
     * Stores the current time under startTime each time loading finishes and the hand-off runs.
     */
    private fun startPlay() {

        val preferences = GameDataStore.getInstance().settingsPrefs
        val currTime = TimeUtil.now()
        PrefsUtil.putLong(preferences, "startTime", currTime, true)
    }

    override fun afterRender(delta: Float) {
        val progress = AppServices.getAssetManager().assetManager.getProgress()
        ui.actor.progress = progress
        // For example, progress 0.456 shows as the loading text followed by " ... 45%", because
        // the percentage is truncated, not rounded.
        ui.label.setText(loadingString + " ... " + (progress * 100).toInt() + "%")
        if (ScreenLoader.isLoaded() && !jumping) {
            ScreenLoader.finishLoading(javaClass.name)
            jumping = true

            startPlay()

            // These are set before any screen change, so they are in place for whichever screen
            // comes next.
            game.bannerBg = Sprite(AppServices.getPixmapLoader().getRegion("core/bannerBg"))
            game.putData("newStart", true)

            // An empty levels list counts as level 0, which doesn't start autoplay; the line below
            // repeats the same first-element read to get the level.
            if (AutoplayFlags.enabled && (if (AutoplayFlags.levels.size > 0) AutoplayFlags.levels.get(0) as Int else 0) > 0) {
                val level = if (AutoplayFlags.levels.size > 0) AutoplayFlags.levels.get(0) as Int else 0
                val levelData = LevelDataReaderAgent().getLevelData(level)
                val contextMap = HashMap<String, Any>()
                // The key matches GameScreen.key_levelData, which GameScreen's setContextMap
                // reads.
                contextMap.put("levelData", levelData)

                GameHolder.get().goScreen(GameScreen::class.java, contextMap)


            } else {
                val alroBexStore = AlroBexStore.getInstance()
                val preferences = alroBexStore.preferences
                // firstReward lives in the pet store's preferences, not the settings preferences;
                // once it is true, this gift is never given again.
                val firstReward = PrefsUtil.getBoolean(preferences, "firstReward", false)
                if (!firstReward) {
                    PrefsUtil.putBoolean(preferences, "firstReward", true, false)
                    val giftCounts = alroBexStore.loadPetState()
                    // The gift is the first clothing item, two of each food and soap type, and
                    // every care time of petA set to now.
                    giftCounts.dressOwnItems!!.add(ClothingType.clothes1!!.code)
                    for (foodType in FoodType.values()) {
                        giftCounts.foods!!.put(foodType!!.code, 2)
                    }
                    for (soapType in SoapType.values()) {
                        giftCounts.soaps!!.put(soapType!!.code, 2)
                    }
                    alroBexStore.savePetState(giftCounts)
                    val petRecord = alroBexStore.getPetRecord(PetType.petA)
                    petRecord.lastFeedTime = TimeUtil.now()
                    petRecord.lastWashTime = TimeUtil.now()
                    petRecord.lastPlayTime = TimeUtil.now()
                    petRecord.lastDressTime = TimeUtil.now()
                    alroBexStore.savePetRecord(petRecord)
                    Logger.debug("checkFirstReward() - first time reward success!")

                }
                // firstPlay defaults to true, so a fresh install takes this branch once. Both
                // branches end on MenuScreen: foward goes through GameHolder, and the other branch
                // goes through this screen's game.
                val firstPlay = PrefsUtil.getBoolean(GameDataStore.getInstance().settingsPrefs, "firstPlay", true)
                if (firstPlay) {
                    PrefsUtil.putBoolean(GameDataStore.getInstance().settingsPrefs, "firstPlay", false, true)
                    checkReward()
                    foward()
                } else {
                    game!!.goScreen(MenuScreen::class.java)
                }
            }
        }
    }

    override fun initAudios() {
        SoundPlayer.playMusic("music.level.bg")
    }

    override fun initProperties() {
        // jumping starts false each time initProperties runs.
        jumping = false
        loadingString = LocaleStrings.get("vstring/label_loading")
    }

    override fun initScreenUIs() {
        super.bindUI("ui/screen/loading_screen.xml")
        val rootGroup = this.stage!!.root

        ui.label = rootGroup.findActor<Label>("loadingLabel")
        val loadingGroup = rootGroup.findActor<Group>("loadingGroup")
        ui.actor = rootGroup.findActor<ProgressBar>("progressBar")

        val newGuide = false
        f_2.I0(newGuide)
    }

    override fun loadResources() {
        ScreenLoader.startLoading(javaClass.name)
    }
}
