/*
 * Drives one player's simulated side of a PK round. Once active, each update advances that
 * player's progress on a random timer. It settles rank and score when all targets are done or the
 * time limit runs out, and fires one random booster per round. The booster marker goes on the
 * opposing spawner's head; when effects are not muted and the board's own player is still playing,
 * an icon also flies to the screen centre and then runs BoosterUseAction. Score changes reach the
 * host user's PKInfo through updateScore, and nothing happens until scheduleNext sets active.
 */
package game.booster

import app.util.SoundPlayer
import app.pk.ui.PkPlayerHead
import app.pk.model.CurrentRoundState
import app.services.AppServices
import app.time.TimeUtil
import cn.lorrolix.pk.core.entity.BoosterType
import cn.lorrolix.pk.core.restful.entities.PKInfo
import com.badlogic.gdx.math.Interpolation
import com.badlogic.gdx.math.MathUtils
import com.badlogic.gdx.math.Vector2
import com.badlogic.gdx.scenes.scene2d.Actor
import com.badlogic.gdx.scenes.scene2d.actions.Actions
import com.badlogic.gdx.scenes.scene2d.ui.Image
import com.badlogic.gdx.utils.Align
import kotlin.jvm.internal.f_2
import pk.pelvalix.PkBoard
import pk.pelvalix.PkStageScreen

class BoosterSpawner(
    @JvmField val host: PkPlayerHead,
    val playerState: CurrentRoundState,
    val game: PkStageScreen
) {
    /**
     * Taken from game.owner; its finishCount hands out ranks in finishing order.
     */
    val board: PkBoard
    var minInterval = 5f
    var maxInterval = 8f
    @JvmField var active = false
    var elapsed = 0f
    var nextTrigger = 0f
    /**
     * Seconds of delta summed only on updates that pass the active and round-state checks,
     * compared with nextBoosterTime.
     */
    var accumulated = 0f
    var nextBoosterTime = 0f

    init {
        this.board = game.owner
        // The first booster waits a whole number of seconds from 15 to 60; difficulty 3 gives
        // progress steps of 3 to 7 seconds.
        nextBoosterTime = MathUtils.random(15, 60).toFloat()
        setDifficulty(3)
    }

    fun update(delta: Float) {
        if (!active) return
        val state: CurrentRoundState = playerState
        if (state.startTime <= 0 || state.finished || state.expired) return

        // For example, timeLimit 60 with 40,000 passed since startTime leaves 60,000 - 40,000 =
        // 20,000. At zero or below, the round is marked expired with a change of -1 and no play
        // counted.
        val trDuration = state.timeLimit * 1000
        val remaining = trDuration - (TimeUtil.now() - state.startTime)
        if (remaining <= 0) {
            state.expired = true
            state.scoreChange = -1
            this.updateScore(false)
            return
        }

        elapsed += delta
        if (elapsed >= nextTrigger) {
            // Progress is capped at targets.size; with an empty targets list, the first trigger
            // finishes the round at once.
            if (state.progress < state.targets.size) state.progress++

            if (state.progress >= state.targets.size) {
                state.finished = true
                state.endTime = TimeUtil.now()
                // Rank 1 gains 3, rank 2 gains 2 and rank 3 loses 1; for rank 4 or later,
                // scoreChange keeps whatever value it already had.
                state.rank = ++board.finishCount
                if (state.rank == 1) {
                    state.scoreChange = 3
                } else if (state.rank == 2) {
                    state.scoreChange = 2
                } else if (state.rank == 3) {
                    state.scoreChange = -1
                }
                // The casts expect headLayout's win and lose views to be Images; any other type
                // throws ClassCastException.
                val layout = host.headLayout
                (layout.winImage as Image).setVisible(true)
                (layout.loseImage as Image).setVisible(false)
                updateScore(true)
            } else {
                // Only this call resets elapsed, so a finished player is never rescheduled, and
                // later updates stop at the finished check.
                scheduleNext()
            }
        }

        accumulated += delta
        if (accumulated >= nextBoosterTime) {
            // 一场球每个人最多只能使用一个道具
            nextBoosterTime = Float.MAX_VALUE

            // MathUtils.random(0, 2) includes both bounds, so each of the three boosters has a
            // one-in-three chance.
            val boosterType: BoosterType = when (MathUtils.random(0, 2)) {
                0 -> BoosterType.boosterFreeze
                1 -> BoosterType.boosterBlackWhite
                2 -> BoosterType.boosterRefresh
                else -> BoosterType.boosterFreeze
            }
            // Duration passed to showBooster. Freeze 5 s and black-white 10 s match the countdown
            // and the delay that BoosterUseAction runs; refresh uses 1.
            val time: Float = when (boosterType) {
                BoosterType.boosterFreeze -> 5f
                BoosterType.boosterBlackWhite -> 10f
                else -> 1f
            }

            // 在对手头像上显示道具
            val target: BoosterSpawner = if ((game.pkView.myAnimation === this)) game.pkView.opponentAnimation else game.pkView.myAnimation
            // The marker goes to this spawner's counterpart in pkView, and only while that side is
            // still playing.
            if (!target.playerState.finished && !target.playerState.expired) {
                target.host.showBooster(boosterType, time, 0.4f, null)
            }

            if (!board.effectsMuted) {
                if (!board.playerState.finished && !board.playerState.expired) {
                    SoundPlayer.play("pk/sound.pk.booster.use")
                    // The icon starts at the centre of this head in stage coordinates. It grows to
                    // 1.5x while moving for 0.4 s to the point at half of f_2.s and f_2.t, applies
                    // the booster there, then lingers 0.5 s and fades out over 0.2 s before
                    // removing itself.
                    val coord: Vector2 = host.localToStageCoordinates(Vector2(host.getWidth() / 2, host.getHeight() / 2))
                    val icon: Actor = AppServices.getPixmapLoader().createImage(boosterType.image)
                    icon.setOrigin(Align.center)
                    icon.setPosition(coord.x, coord.y, Align.center)
                    icon.addAction(
                        Actions.sequence(
                            Actions.parallel(
                                Actions.scaleTo(
                                    1.5f, 1.5f, 0.4f,
                                    Interpolation.pow2
                                ),
                                Actions.moveToAligned(
                                    f_2.s / 2f,
                                    f_2.t / 2f, Align.center,
                                    0.4f, Interpolation.pow2
                                )
                            ),
                            Actions.run(BoosterUseAction(this, boosterType)),
                            Actions.delay(0.5f), Actions.alpha(0f, 0.2f),
                            Actions.removeActor()
                        )
                    )
                    host.getStage().addActor(icon)
                    // myBar shows the booster whichever side fired it.
                    game.pkView.myBar.showBooster(boosterType, time, 0.4f, null)
                }
            }
        }
    }

    /**
     * Unknown levels fall back to level 0's 5 to 10 s range. Higher levels narrow the wait between
     * progress steps; level 7, for example, waits 2.5 to 4 s.
     */
    fun setDifficulty(difficulty: Int) {
        when (difficulty) {
            0 -> {
                minInterval = 5f
                maxInterval = 10f
            }
            1 -> {
                minInterval = 4f
                maxInterval = 9f
            }
            2 -> {
                minInterval = 3.5f
                maxInterval = 8f
            }
            3 -> {
                minInterval = 3f
                maxInterval = 7f
            }
            4 -> {
                minInterval = 2.5f
                maxInterval = 6f
            }
            5 -> {
                minInterval = 2.5f
                maxInterval = 5f
            }
            6 -> {
                minInterval = 2.5f
                maxInterval = 4.5f
            }
            7 -> {
                minInterval = 2.5f
                maxInterval = 4f
            }
            else -> {
                minInterval = 5f
                maxInterval = 10f
            }
        }
    }

    /**
     * Must be called before update does anything. It restarts elapsed at zero and draws the next
     * trigger uniformly between minInterval and maxInterval.
     */
    fun scheduleNext() {
        active = true
        elapsed = 0f
        nextTrigger = MathUtils.random(minInterval, maxInterval)
    }

    /**
     * The score never drops below zero: score 0 with scoreChange -1 stays 0, and score 5 becomes
     * 4. Play times grow only when countPlay is true, which update passes on finishing but not on
     * expiry.
     */
    fun updateScore(countPlay: Boolean) {
        val myPkInfo: PKInfo = host.user.getPkInfo()
        myPkInfo.setScore(Math.max(0, myPkInfo.getScore() + playerState.scoreChange))
        if (countPlay) {
            myPkInfo.setPlayTimes(myPkInfo.getPlayTimes() + 1)
        }
    }
}
