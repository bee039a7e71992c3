/*
 * Plays a room's build steps in order as a scene2d animation. The step list comes from
 * BuildStepHelper and the layout from a per-room XML file, and one layer per step is stacked in z
 * order. After a one-second delay and an opening move, showNextStep takes steps from the front of
 * stepDefines. Each step schedules a dialog runnable one second later. When showNextStep is called
 * with no steps left, the screen's buttons are shown again.
 */
package app.buildroom.actions

import cn.lorrolix.buildroom.entities.BuildStepDefine
import cn.lorrolix.buildroom.utils.BuildStepHelper
import cn.lorrolix.screens.ShowBuildStepsScreen
import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.math.Interpolation
import com.badlogic.gdx.math.MathUtils
import com.badlogic.gdx.math.Vector2
import com.badlogic.gdx.scenes.scene2d.Actor
import com.badlogic.gdx.scenes.scene2d.Group
import com.badlogic.gdx.scenes.scene2d.Touchable
import com.badlogic.gdx.scenes.scene2d.actions.Actions
import com.badlogic.gdx.utils.Align
import kotlin.jvm.internal.f_2
import app.util.SoundPlayer
import app.util.UiLoader
import java.util.ArrayList
import java.util.Collections
import kotlin.math.max
import kotlin.math.min

/**
 * 步骤播放
 */
class BuildStepsGroup(val screen: ShowBuildStepsScreen) : Group() {

    /**
     * Assigned in init from the actor named contentGroup in the loaded layout, so UiLoader.load
     * must run before this lookup.
     */
    var contentGroup: Group
    /**
     * Queue of the steps still to play, in load order; showNextStep removes them from index 0.
     */
    val stepDefines = ArrayList<BuildStepDefine>()
    /**
     * Target point for the opening move; it is set to half of f_2.s and f_2.t before use.
     */
    val offset = Vector2()

    init {
        // roomName must be non-null here, because the !! throws otherwise.
        stepDefines.addAll(BuildStepHelper.getInstance().getBuildRoomDefine(screen.roomName!!).stepDefines)
        UiLoader.load(this, "ui/room/${screen.roomName}.xml")
        contentGroup = findActor<Actor>("contentGroup") as Group
        findActor<Actor>("roleGroup") as Group
        findActor<Actor>("reminderGroup") as Group
        // Only a copy is sorted, so stepDefines keeps the loaded order; the layers below use the copy.
        val sortedDefines = ArrayList(stepDefines)
        Collections.sort(sortedDefines, BuildStepZComparatorAlt())

        // One layer per non-Remove step, added in z order so higher steps draw above lower
        // ones; placeStepActor finds it by "__layer<id>".
        for (define in sortedDefines) {
            if ("Remove" == define.resourceType) continue
            val layer = Group().apply {
                // Each layer matches contentGroup's size and passes touches only to its children,
                // so a layer's empty area does not take hits meant for lower layers.
                setSize(contentGroup.width, contentGroup.height)
                touchable = Touchable.childrenOnly
                name = "__layer${define.id}"
            }
            contentGroup.addActor(layer)
        }

        // The scale is the larger of the two size ratios, capped at 1. For example, f_2.s = 800
        // with width 1600 and f_2.t = 600 with height 900 give max(0.5, 0.667) = 0.667.
        val newScale = max(f_2.s / width, f_2.t / height).let {
            if (it > 1.0f) 1.0f else it
        }
        setScale(newScale)
        touchable = Touchable.disabled

        // One second after construction the screen's buttons are hidden, and the opening move runs
        // before the first step.
        addAction(Actions.delay(1f, Actions.run {
            screen.hiddenButtons()

            val showNext = Runnable { showNextStep() }

            Runnable {
                offset.set(f_2.s / 2f, f_2.t / 2f)
                val desiredX = (f_2.s / 2f) - (offset.x)
                val desiredY = (f_2.t / 2f) - (offset.y)

                // The group's corners in stage coordinates limit the move. A positive shift is
                // allowed only while the left or bottom edge lies below 0, and by no more than
                // that overhang. A negative shift is allowed only while the right or top edge is
                // beyond f_2.s or f_2.t.
                val tempLocalBottomLeft = localToStageCoordinates(Vector2(0f, 0f))
                val tempLocalTopRight = localToStageCoordinates(Vector2(width, height))

                val actualX = if (desiredX > 0) {
                    if (tempLocalBottomLeft.x < 0) min(desiredX, -tempLocalBottomLeft.x) else 0f
                } else if (desiredX < 0) {
                    if (tempLocalTopRight.x > f_2.s) max(desiredX, f_2.s - tempLocalTopRight.x) else 0f
                } else {
                    0f
                }

                val actualY = if (desiredY > 0) {
                    if (tempLocalBottomLeft.y < 0) min(desiredY, -tempLocalBottomLeft.y) else 0f
                } else if (desiredY < 0) {
                    if (tempLocalTopRight.y > f_2.t) max(desiredY, f_2.t - tempLocalTopRight.y) else 0f
                } else {
                    0f
                }

                val distance = f_2.y(0f, 0f, actualX, actualY)
                // distance / 800 is clamped to 0.5 to 1.8 seconds, so a distance of 300 gives 0.5,
                // 1000 gives 1.25 and 2000 gives 1.8.
                val duration = MathUtils.clamp(distance / 800f, 0.5f, 1.8f)

                // When no shift is needed, the first step starts at once instead of after a move
                // of zero length.
                if (actualX == 0f && actualY == 0f) {
                    showNext.run()
                } else {
                    addAction(Actions.sequence(
                        Actions.moveBy(actualX, actualY, duration, Interpolation.pow2),
                        Actions.run(showNext)
                    ))
                }
            }.run()
        }))
    }

    /**
     * 展示下一个步骤
     */
    fun showNextStep() {
        if (stepDefines.size > 0) {
            // Steps are consumed, so each define plays once and the list is empty after the last
            // one.
            val define = stepDefines.removeAt(0)
            if ("Remove" == define.resourceType) {
                // 移除
                val removeActor = findActor<Actor>(define.resourceIds[0])
                if (removeActor != null) {
                    if (removeActor is Group) {
                        val children = removeActor.children
                        // Each child fades and rises 100 units over 0.6 s, starting 0.1 s after
                        // the previous one, so child 3 starts at 0.3 s and ends at 0.9 s.
                        // Afterwards RemoveLastActorRunnable receives the child's index, the child
                        // array and the group.
                        for (i in 0 until children.size) {
                            val child = children[i]
                            val removeLast = Actions.run(RemoveLastActorRunnable(i, children, removeActor))
                            child.addAction(
                                Actions.sequence(
                                    Actions.delay(0.1f * i),
                                    Actions.parallel(
                                        Actions.alpha(0f, 0.6f),
                                        Actions.moveBy(0f, 100f, 0.6f, Interpolation.pow2In)
                                    ),
                                    removeLast
                                )
                            )
                        }
                    } else {
                        // A single actor fades and rises in the same way, then removes itself from
                        // its parent.
                        removeActor.addAction(
                            Actions.sequence(
                                Actions.parallel(Actions.alpha(0f, 0.6f), Actions.moveBy(0f, 100f, 0.6f)),
                                Actions.removeActor()
                            )
                        )
                    }
                }
                // Every step type schedules a dialog runnable one second later: Remove uses
                // ShowDialogRunnable, Replace uses HideDialogRunnable and all other types use
                // UpdateDialogRunnable.
                addAction(Actions.delay(1f, Actions.run(ShowDialogRunnable(this))))
            } else if ("Replace" == define.resourceType) {
                // 替换
                findActor<Actor>(define.replaceId)?.isVisible = false
                // The actor named replaceId is only hidden, so it stays in the tree while the new
                // step actor goes into its own layer.
                placeStepActor(define)
                addAction(Actions.delay(1f, Actions.run(HideDialogRunnable(this))))
            } else {
                placeStepActor(define)
                addAction(Actions.delay(1f, Actions.run(UpdateDialogRunnable(this))))
            }
        } else {
            // Reached when no steps are left, so playback is over and the screen's buttons return.
            screen.showButtons()
        }

    }

    /**
     * Replaces any actor already named with the step id by one made from resourceIds[0] and puts
     * it in the step's layer; if that layer is missing, the safe call adds nothing. Both branches
     * play the click sound and reset origin, actions, colour and scale, but only click actions
     * animate.
     */
    fun placeStepActor(define: BuildStepDefine) {
        val id = define.id
        findActor<Actor>("$id")?.remove()

        val img = f_2.G(define.resourceIds[0])
        img.name = "$id"
        (contentGroup.findActor<Actor>("__layer${define.id}") as Group?)?.addActor(img)

        if (define.isClickAction) {
            val sound = "common/sound.button.click"
            SoundPlayer.play(sound)

            img.setOrigin(Align.bottom)
            img.clearActions()
            img.color = Color.WHITE
            img.setScale(1.0f)

            // Bounce-in: the actor starts invisible, fades in while rising 100 units in 0.15 s,
            // and drops back in 0.2 s. It then squashes to 1.05 × 0.95 and back around its bottom
            // origin, taking 0.55 s in all.
            img.addAction(
                Actions.sequence(
                    Actions.alpha(0f),
                    Actions.parallel(Actions.alpha(1f, 0.15f), Actions.moveBy(0f, 100f, 0.15f)),
                    Actions.moveBy(0f, -100f, 0.2f),
                    Actions.scaleTo(1.05f, 0.95f, 0.1f),
                    Actions.scaleTo(1.0f, 1.0f, 0.1f)
                )
            )
        } else {
            val sound = "common/sound.button.click"
            SoundPlayer.play(sound)

            img.setOrigin(Align.bottom)
            img.clearActions()
            img.color = Color.WHITE
            img.setScale(1.0f)


        }
    }
}
