/*
 * Hosts play of one level. setContextMap takes the LevelDataDefinition and level. initScreenUIs
 * then builds the LevelState2 model and the LevelResultPanel view over the stage, and gives the
 * bonus panel a chain of tasks in which each task is built around the next. After every frame,
 * afterRender checks whether an autoplay run has gone past its time limit. state moves between
 * STATE_NORMAL and STATE_PAUSE through eventPause and eventResume.
 */
package cn.lorrolix.screens

import cn.lorrolix.frame.VGame
import cn.lorrolix.frame.VScreen
import cn.lorrolix.frame.VUtil
import cn.lorrolix.match3.core.entity.LevelDataDefinition
import com.badlogic.gdx.scenes.scene2d.ui.Image
import com.lorrolix.framework.LorroLix
import app.services.AppServices
import game.autoplay.AutoplayFlags
import app.game.covering.HelpDialogTask
import app.game.covering.LevelResultPanel
import app.game.covering.LevelState2
import app.game.covering.WatchAdGridTask
import app.game.covering.WinStreakRewardAction
import app.time.TimeUtil
import app.rewards.GameDataStore
import app.rewards.MultiCallback
import app.util.SoundPlayer
import app.ui2.IconViews
import kotlin.jvm.internal.f_2

class GameScreen(game: VGame) : VScreen(game) {

    private var levelData: LevelDataDefinition? = null

    var state: Int = 0
    lateinit var model: LevelState2
    lateinit var view: LevelResultPanel
    var ui = IconViews()
    var level: Int = 1


    /**
     * Sends the page_game event once, because the stored flag is set after the first pass. If the
     * analysis service is null, the flag is still set and the event is never sent.
     */
    private fun checkEvent() {
        if (!GameDataStore.getInstance().getFlag("event_page_game", false)) {
            val sevice = LorroLix.analysisSevice
            sevice?.trackEvent("page_game")
            GameDataStore.getInstance().putFlag("event_page_game", true)
        }
    }

    /**
     * Puts the drawable for the current skin's background type on the background image, so
     * ui.image must already be set.
     */
    private fun initOthers() {
        val type = MultiCallback.getInstance().getSkinGameBgType()
        val drawable = AppServices.getPixmapLoader().getDrawable(type.example)
        ui.image.drawable = drawable
    }

    override fun afterRender(delta: Float) {
        checkAutoplayTimeout()
    }

    override fun back() {
    }

    /**
     * Runs only while autoplay is on and the model isn't animating. For example, a startMillis
     * 600000 ms ago gives 600 s, which reaches the limit; animating is then set, so the timeout is
     * reported once.
     */
    fun checkAutoplayTimeout() {
        if (AutoplayFlags.enabled && !model.animating) {
            val duration = (TimeUtil.now() - model.startMillis) / 1000f
            if (duration >= 600f) {
                model.animating = true
                val time = (TimeUtil.now() - model.stats.createdAt) / 1000
                AutoplayFlags.onTimeout(model.level)
            }
        }
    }

    override fun dispose() {
        super.dispose()
    }

    fun eventGameOver(passed: Boolean) {

    }

    fun eventPause() {
        // Music pauses on every call, but the state only moves from normal to paused.
        SoundPlayer.pauseMusic()
        if (state == STATE_NORMAL) {
            state = STATE_PAUSE
        }
    }

    fun eventResume() {
        state = STATE_NORMAL
    }

    override fun initAudios() {
        SoundPlayer.playMusic("music.game.bg")
    }

    override fun initProperties() {
        // Runs with level already set by setContextMap, so the tracked level is the one passed in.
        state = STATE_NORMAL
        val sevice = LorroLix.analysisSevice
        sevice?.trackLevel("" + level)
    }

    override fun initScreenUIs() {
        super.bindUI("ui/screen/game_screen.xml")

        val root = this.stage.root

        ui.image = root.findActor<Image>("gameBg")

        model = LevelState2(levelData)
        view = LevelResultPanel(model, stage, game)
        // For example, a stored pass level of 12 makes paused true for levels 1 to 12 and false
        // from 13 on.
        model.paused = level <= GameDataStore.getInstance().getPassLevel()

        // Built inside out: each task is given the one built before it, and only watchAd is handed
        // to the bonus panel.
        val winStreakAction = WinStreakRewardAction(view)
        val helpDialogTask = HelpDialogTask(view, winStreakAction)
        val watchAd = WatchAdGridTask(view, helpDialogTask)
        view.bonusPanel!!.setCallback(watchAd)


        this.initOthers()

        val newGuide = !f_2.b0()
        f_2.I0(newGuide)
        this.checkEvent()
    }

    override fun setContextMap(map: Map<String, Any>?) {
        if (map == null) return
        // Without the key, levelData stays null and is passed as null to LevelState2.
        if (map.containsKey(key_levelData)) {
            levelData = VUtil.getObjectValue(map, key_levelData, null, LevelDataDefinition::class.java)
            level = levelData!!.getLevel()
        }
    }

    companion object {
        const val STATE_NORMAL = 0
        const val STATE_PAUSE = 1

        const val key_levelData = "levelData"
    }
}
