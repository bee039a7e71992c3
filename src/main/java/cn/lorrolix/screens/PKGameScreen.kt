/*
 * Runs a PK match: setContextMap receives level data and three player records, and initScreenUIs
 * builds a PkBoard model from them. It then wraps the model in a PkStageScreen view and a
 * PkStageController and schedules the board's intro animations. The state field switches between
 * normal and pause through eventPause and eventResume. Analytics get the level number and a
 * "pk_game" event when an analysis service is present.
 */
package cn.lorrolix.screens

import app.pk.result.ReadyGoRunnable
import cn.lorrolix.frame.VGame
import cn.lorrolix.frame.VScreen
import cn.lorrolix.frame.VUtil
import cn.lorrolix.pk.core.entity.LevelDataDefinition
import cn.lorrolix.pk.core.restful.entities.PKInfoUser
import com.badlogic.gdx.scenes.scene2d.actions.Actions
import com.lorrolix.framework.LorroLix
import kotlin.jvm.internal.f_2
import pkboard.BoardIntroRunnable
import pkboard.StartDelayRunnable
import service.AnalysisService
import pk.pelvalix.PkBoard
import pkgame.PkStageController
import pk.pelvalix.PkStageScreen
import app.util.SoundPlayer

class PKGameScreen(game: VGame) : VScreen(game) {
    /**
     * Defaults to 1 and is replaced by levelData.level when a levelData entry arrives;
     * initProperties reports it as a string.
     */
    var level: Int = 1

    /**
     * Stays null unless setContextMap supplies it, and is passed to PkBoard as is.
     */
    private var levelData: LevelDataDefinition? = null
    /**
     * Assigned in initScreenUIs; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var model: PkBoard

    lateinit var view: PkStageScreen

    private var selfPlayer: PKInfoUser?  = null
    private var aiPlayer1: PKInfoUser?  = null
    private var aiPlayer2: PKInfoUser?  = null

    var state: Int = 0 //state,0-Normal,1-Pause

    override fun back() {

    }

    override fun dispose() {
        super.dispose()
    }

    fun eventGameOver(success: Boolean) {
    }

    /**
     * Music is paused on every call, but state moves only from NORMAL to PAUSE; eventResume sets
     * NORMAL unconditionally and starts no music.
     */
    fun eventPause() {

        SoundPlayer.pauseMusic()
        if (state == STATE_NORMAL) {
            this.state = STATE_PAUSE
        }
    }

    fun eventResume() {
        this.state = STATE_NORMAL
    }

    override fun initAudios() {
        SoundPlayer.playMusic("music.game.bg")
    }

    override fun initProperties() {
        this.state = STATE_NORMAL
        var analysisSevice = LorroLix.analysisSevice
        if (analysisSevice != null) {
            analysisSevice!!.trackLevel("" + level)
        }
    }

    override fun initScreenUIs() {
        super.bindUI("ui/screen/game_screen.xml")
        // The model uses the setContextMap fields, so that call must come first for them to be
        // non-null.
        model = PkBoard(levelData, selfPlayer, aiPlayer1, aiPlayer2)
        view = PkStageScreen(model, stage, game)
        var topView=view.topView
        var controller: PkStageController = PkStageController(view)
        var board = topView.board


        var model = board.pkBoard


        var readyGo = ReadyGoRunnable(topView, controller)

        // Integer division picks the centre cell: 7 columns gives cx 3, and 6 rows gives cy (5)/2
        // = 2.
        val cx = (model.columns - 1) / 2
        val cy = (model.rows - 1) / 2
        val step = 0.1f
        // cells fade in one after another, starting from the centre
        for (kv in board.cells) {
            val sx = Math.abs(kv.column - cx)
            val sy = Math.abs(kv.row - cy)
            // The delay grows with Manhattan distance: on a 7x6 board, cell (row 0, col 0) has sx
            // 3 and sy 2, giving 0.5 + 0.2 = 0.7 s, while the centre cell gets 0.2 s.
            val delay = sy * step + sx * step + 0.2f
            kv.addAction(Actions.sequence(Actions.delay(delay), Actions.alpha(1f, 0.2f)))
        }

        // Delays in the sequence add up: BoardIntroRunnable runs at 0.2 s, and StartDelayRunnable
        // with readyGo at 2.2 s.
        board.addAction(
            Actions.sequence(
                Actions.delay(0.2f, Actions.run(BoardIntroRunnable())),
                Actions.delay(
                    2f,
                    Actions.run(StartDelayRunnable(readyGo))
                )
            )
        )


        initOthers()


        f_2.I0(!f_2.b0())



        val analysisSevice: AnalysisService? = LorroLix.analysisSevice
        analysisSevice?.trackEvent("pk_game")
    }

    private fun initOthers() {
    }

    /**
     * A present "levelData" entry must resolve to a LevelDataDefinition, since a null result makes
     * the !! throw; the player keys are optional.
     */
    override fun setContextMap(ctx: Map<String, Any>?) {
        if (null == ctx) {
            return
        }
        if (ctx.containsKey("levelData")) {
            this.levelData = VUtil.getObjectValue(ctx, "levelData", null, LevelDataDefinition::class.java)
            this.level = levelData!!.level
        }
        if (ctx.containsKey("selfPlayer")) {
            this.selfPlayer = VUtil.getObjectValue(ctx, "selfPlayer", null, PKInfoUser::class.java)
        }
        if (ctx.containsKey("aiPlayer1")) {
            this.aiPlayer1 = VUtil.getObjectValue(ctx, "aiPlayer1", null, PKInfoUser::class.java)
        }
        if (ctx.containsKey("aiPlayer2")) {
            this.aiPlayer2 = VUtil.getObjectValue(ctx, "aiPlayer2", null, PKInfoUser::class.java)
        }
    }

    /**
     * These keys match the literal strings read in setContextMap.
     */
    companion object {
        const val key_selfPlayer: String = "selfPlayer"
        const val key_aiPlayer1: String = "aiPlayer1"
        const val key_aiPlayer2: String = "aiPlayer2"
        const val key_levelData: String = "levelData"

        const val STATE_NORMAL: Int = 0
        const val STATE_PAUSE: Int = 1
    }
}
