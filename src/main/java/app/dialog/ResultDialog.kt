/*
 * Shows the three-player PK result board and keeps re-ranking it until every player has finished
 * or expired. The constructor builds a state entry for each player from the board. initUI creates
 * one PkResultLine per state and then starts the ranking loop. sortEntries orders the lines by
 * getScore and animates each into its slot. TrophyRewardRunnable plays a trophy effect once, for
 * the local player only, when that player's score went up.
 */
package app.dialog

import app.i18n.LocaleStrings
import app.pk.ui.PkResultLine
import app.ui2.DialogBuilder
import app.util.LayoutUtil
import app.util.SoundPlayer
import app.util.UiLoader
import app.widget.ButtonActor
import cn.lorrolix.frame.BaseDialog
import cn.lorrolix.pk.core.restful.entities.PKInfoUserCurrState
import cn.lorrolix.pk.core.utils.LevelDataReaderAgent
import com.badlogic.gdx.math.Interpolation
import com.badlogic.gdx.math.Vector2
import com.badlogic.gdx.scenes.scene2d.Group
import com.badlogic.gdx.scenes.scene2d.actions.Actions
import com.badlogic.gdx.scenes.scene2d.ui.Label
import kotlin.jvm.internal.f_2
import pk.pelvalix.PkBoard

class ResultDialog(board: PkBoard, val battleOver: Boolean) : BaseDialog() {
    val ui = DialogBuilder(1)

    // User state list
    val userStates = ArrayList<PKInfoUserCurrState>()

    // Scoreboard
    val entries = ArrayList<PkResultLine>()

    /**
     * Used as the dialog's close callback; it calls f_2.a0 with null.
     */
    class ResultCloseCallback : Runnable {
        override fun run() {
            f_2.a0(null)
        }
    }

    /**
     * Runs after a line finishes moving; the ready flag makes the trophy effect play at most once
     * per line, even though re-sorting repeats this action.
     */
    class TrophyRewardRunnable(val line: PkResultLine) : Runnable {
        override fun run() {
            val pkResultLine = line
            if (!pkResultLine.userState.infoUser.isSelf) {
                return
            }
            if (pkResultLine.userState.currState.scoreChange <= 0) {
                return
            }
            if (pkResultLine.ready) {
                return
            }
            pkResultLine.ready = true
            val trophyGain: String
            // A scoreChange of 2 or 3 picks the matching effect, and any other positive change
            // falls back to "add1".
            trophyGain = when (pkResultLine.userState.currState.scoreChange) {
                2 -> "add2"
                3 -> "add3"
                else -> "add1"
            }
            val r = pkResultLine.widgets.image as com.badlogic.gdx.scenes.scene2d.Actor
            val pos = r.localToStageCoordinates(Vector2(r.width / 2, r.height / 2))
            f_2.A0("common/trophy", trophyGain, pos.x, pos.y, pkResultLine.stage)
        }

    }

    init {
        // States are added in the fixed order self, opponent, third, which initUI uses for the
        // starting positions.
        val userA = PKInfoUserCurrState(board.myInfo, board.playerState)
        val userB = PKInfoUserCurrState(board.opponentInfo, board.opponentState)
        val userC = PKInfoUserCurrState(board.thirdInfo, board.thirdState)
        userStates.add(userA)
        userStates.add(userB)
        userStates.add(userC)
        val closeCb = ResultCloseCallback()
        setCloseCallback(closeCb)
        f_2.J0()
    }

    override fun bindListeners() = with(ui) {
        bindClickListener(component as ButtonActor) {
            SoundPlayer.play("common/sound.button.click")
            val ld = LevelDataReaderAgent().getNextLevelData()
            PkMatchingDialog(ld).build(this@ResultDialog.stage)
        }

        bindClickListener(adapter as ButtonActor) {
            SoundPlayer.play("common/sound.button.click")
            PkRulesDialog().build(this@ResultDialog.stage)
        }

        bindClickListener(resolver as ButtonActor) {
            SoundPlayer.play("common/sound.button.click")
            (BuyVipDialog().build(this@ResultDialog.stage) as BuyVipDialog)
        }
    }

    fun sortEntries(){
        val unranked = entries
        unranked.sortWith( Comparator { rs1, rs2 ->
            val p1 = getScore(this, rs1.userState)
            val p2 = getScore(this, rs2.userState)
            // Subtracting p1 from p2 sorts scores in descending order, so the highest score gets
            // rank 1.
            p2 - p1
        })
        var r = 0
        for (rs0 in unranked) {
            rs0.userState.currState.rank = ++r
            rs0.refreshState()
            val x = ((ui.config as Group).width / 2 - rs0.width / 2)
            // In scene2d y grows upward, so with 3 lines rank 1 sits at 2 × height (the top row)
            // and rank 3 sits at 0.
            val y = (unranked.size - r) * rs0.height
            rs0.addAction(Actions.sequence(
                    Actions.delay(0.2f),
                    Actions.moveTo(x, y, 0.3f, Interpolation.pow2),
                    Actions.run(TrophyRewardRunnable(rs0)))
            )
        }
    }

    fun refreshUntilDone() {
        // A player counts as still playing while neither finished nor expired; the loop re-sorts
        // every second and stops scheduling once no such player remains.
        val anyTurn = userStates.any { it.currState.finished ==false  && it.currState.expired ==false  }
        if (anyTurn) {
            addAction(Actions.delay(1f, Actions.run {
                sortEntries()
                refreshUntilDone()
            }))
        }
    }

    override fun bindUI() {
        UiLoader.load(this, "ui/dialog/pk_result_dialog.xml")
    }

    override fun initUI() {
        ui.bindActors(this)
        // When f_2.b0() is true, the resolver button is hidden and the adapter button is centred
        // in its parent.
        if (f_2.b0()) {
            val center = ui.resolver as ButtonActor
            center.isVisible = false
            val adapter = ui.adapter as ButtonActor
            LayoutUtil.center(adapter, adapter.parent)
        }
        if (!battleOver) {
            (ui.timer as Label).setText(LocaleStrings.get("vpk/pk_label_come_on"))
        }
        for (i in userStates.indices) {
            val userState = userStates[i]
            val rs = PkResultLine(userState)
            // Lines start stacked by list index; sortEntries then moves them into their ranked
            // slots.
            rs.setPosition(((ui.config as Group).width / 2 - rs.width / 2), rs.height * i)
            (ui.config as Group).addActor(rs)
            entries.add(rs)
        }
        // Sort
        sortEntries()
        // UI refresh
        refreshUntilDone()
    }

    override fun postProcessUI() {
        // place close button
        LayoutUtil.alignToStage(close, stage, 18)
    }

    companion object {
        @JvmStatic
        fun getScore(dlg: ResultDialog, userState: PKInfoUserCurrState): Int {
            val actorState = userState.currState
            return if (actorState.finished) {
                // Finishing time reward
                (120_000 + (120_000L - (actorState.endTime - actorState.startTime))).toInt()
            } else if (actorState.expired) {
                // Forfeit penalty
                actorState.progress - 10_000
            } else {
                actorState.progress + 0
            }
        }
    }
}
