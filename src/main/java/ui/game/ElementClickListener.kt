/*
 * Handles taps on a board cell during play. Pressing a cell scales it up and releasing scales it
 * back. A click either collects a matching element or penalises a wrong one. A matching click adds
 * the cell to the slot's selection set, and once that set reaches the current target's count, each
 * selected cell flies as a copy to the target's counter and is removed, the carousel target
 * animates, round progress advances and a CarouselRunnable is queued. A wrong click cuts the time
 * limit, flashes a warning frame, pulses the header and floats a "-10s" label.
 */
package ui.game

import pk.pelvalix.BoardCell

import app.carousel.CarouselRunnable

import app.services.AppServices

import app.pk.ui.EmptyRunnable
import app.pk.ui.PlaySoundRunnable

import app.pk.result.ShowTimerLabelTask

import app.util.SoundPlayer

import com.badlogic.gdx.math.Interpolation
import com.badlogic.gdx.math.Vector2
import com.badlogic.gdx.scenes.scene2d.Group
import com.badlogic.gdx.scenes.scene2d.InputEvent
import com.badlogic.gdx.scenes.scene2d.Touchable
import com.badlogic.gdx.scenes.scene2d.actions.Actions
import com.badlogic.gdx.scenes.scene2d.ui.Label
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener
import com.badlogic.gdx.utils.Align

/**
 * One listener is bound to one cell, and all three overrides act on that cell only.
 */
class ElementClickListener : ClickListener
{

    // May be null, in which case every override skips its own handling and only runs the base
    // ClickListener behaviour.
    val element: BoardCell?

    constructor (element: BoardCell?) : super()
    {
        this.element = element
    }

    override
    fun clicked(event: InputEvent, x: Float, y: Float): Unit
    {
        // Clicks count only while the cell's slot is interactive, so a locked board plays no sound
        // and changes no state.
        if (element != null && element.slot.interactive)
        {
            val stage = element.screen.stage

            SoundPlayer.play("game/sound.element.select")  //TODO:2D or 3D sound player

            // The slot owns both the selection set and the cell collection that matched cells are
            // removed from.
            val board = element.slot

            // A cell already in the selection is ignored, so clicking it twice cannot count it
            // twice toward the target.
            if (!board.selected.contains(element))
            {
                val group = element.screen
                // currentItem is the carousel entry the player must find now; with no current
                // entry the click does nothing beyond the sound.
                val item = group.gameContext.pkView.currentItem

                if (item != null)
                {
                    val target = item.item
                    val context = group.gameContext

                    // Cells are matched to the target by item code, not by identity, so any cell
                    // holding the same code counts.
                    if (target.code == element.item.code)
                    {
                        // The counter text is refreshed right after the increment so that it shows
                        // the new collected value.
                        item.collected++
                        item.updateText()
                        element.picked = true
                        // This is the slot's own set, so additions here persist across clicks
                        // until it is cleared after a completed target.
                        val selected = board.selected

                        //add selected element to selection set
                        selected.add(element)

                        //enough elements found?
                        if (selected.size >= target.count)
                        {   //1 - play sound
                            SoundPlayer.play("game/sound.flytopbar.element")  //TODO:2D or 3D sound player

                            //2- animate elements
                            val stage = group.stage
                            // counter.direct is the widget the flying copies aim at; its centre is
                            // converted to stage coordinates because the copies live on the stage.
                            val counter = item.widgets
                            val targetPos = counter.direct.localToStageCoordinates(
                                    Vector2(counter.direct.width / 2, counter.direct.height / 2)
                            )

                            // Every selected cell is handled here, including those picked on
                            // earlier clicks, not just the one clicked now.
                            for (se: BoardCell in selected)
                            {
                                // Touch is disabled first so that the cell cannot be clicked again
                                // during its 0.1 s fade.
                                se.touchable = Touchable.disabled
                                val pointer = Vector2(se.width / 2, se.height / 2)
                                // The cell centre is taken in local coordinates and mapped to
                                // stage coordinates, so the copy starts exactly over the cell.
                                val pos = se.localToStageCoordinates(pointer)

                                // A separate image is created because the cell itself fades and is
                                // removed, so the copy is what the player sees fly.
                                val actor = AppServices.getPixmapLoader().createImage(se.item.getDisplayImageName())

                                actor.setSize(100f, 100f)
                                actor.setOrigin(Align.center)
                                actor.setPosition(pos.x, pos.y, Align.center)

                                stage.addActor(actor)
                                // The scale-up and scale-down take 0.35 s in parallel with a 0.3 s
                                // move, so the copy lands and is removed after about 0.35 s.
                                actor.addAction(
                                        Actions.sequence(
                                                Actions.parallel(
                                                        Actions.sequence(
                                                                Actions.scaleTo(3f, 3f, .2f),
                                                                Actions.scaleTo(1.2f, 1.2f, .15f)
                                                        ),
                                                        Actions.moveToAligned(targetPos.x, targetPos.y, Align.center, .3f, Interpolation.pow2Out)
                                                ),
                                                Actions.removeActor()
                                        )
                                )

                                // The cell leaves the board's collection immediately, while its
                                // actor stays visible until the fade ends.
                                board.cells.remove(se)
                                se.addAction(
                                        Actions.sequence(
                                                Actions.alpha(0f, .1f),
                                                Actions.removeActor()
                                        )
                                )
                            }

                            //3 - highlight and shrink the current target
                            val carousel = context.pkView
                            val carouselItem = carousel.currentItem

                            if (carouselItem != null)
                            {
                                val widgets = carouselItem.widgets
                                // Every 0.4 s delay in this block begins the target's effects just
                                // after the 0.35 s flight has ended.
                                widgets.textLabel.addAction(
                                        Actions.sequence(
                                                Actions.delay(.4f),
                                                Actions.visible(false))
                                )
                                // The background pulses to 2x, then 0.8x, then settles at 1x,
                                // taking 0.35 s after the delay.
                                widgets.bg.addAction(
                                        Actions.sequence(
                                                Actions.delay(.4f),
                                                Actions.visible(true),
                                                Actions.scaleTo(2f, 2f, .15f),
                                                Actions.scaleTo(.8f, .8f, .1f),
                                                Actions.scaleTo(1f, 1f, .1f)
                                        )
                                )
                                // The item itself plays a sound and shrinks to 0.7x; the runnables
                                // run in order within this sequence.
                                carouselItem.addAction(
                                        Actions.sequence(
                                                Actions.delay(.4f),
                                                Actions.run(PlaySoundRunnable()),
                                                Actions.scaleTo(.7f, .7f, .2f),
                                                Actions.run(EmptyRunnable())
                                        )
                                )

                                val round = carousel.playerData
                                //move to next target
                                if(round.progress < round.targets.size)
                                {
                                    // Progress is capped at targets.size: with 3 targets, a
                                    // progress of 2 becomes 3, and a progress of 3 stays 3.
                                    round.progress++
                                }
                            }
                            //4 - go to next
                            group.addAction(
                                    Actions.sequence(
                                            Actions.delay(.4f),
                                            Actions.run(CarouselRunnable(carousel))
                                    )
                            )
                            //5 - clear selection
                            selected.clear()
                        }
                    }
                    else
                    {
                        //wrong element
                        //1 - play sound - error
                        SoundPlayer.play("game/sound.click.wrong")

                        //2 - blink warning frame
                        val model = group.gameModel
                        // The same amount is shown by the floating "-10s" label that is built
                        // below.
                        model.playerState.timeLimit -= 10 // minus 10 seconds

                        // Over about 0.4 s the frame becomes visible, fades in, holds and fades
                        // out, but it is left visible at alpha 0.
                        group.warnFrame.addAction(
                                Actions.sequence(
                                        Actions.visible(true),
                                        Actions.alpha(1f, .1f),
                                        Actions.delay(.2f),
                                        Actions.alpha(0f, .1f)
                                        )
                        )

                        //3 - swap header labels and pulse the header
                        val carousel = context.pkView
                        // The header swap and pulse are skipped once the round is finished or
                        // expired, while the time penalty above still applies.
                        if (!carousel.playerData.finished && !carousel.playerData.expired)
                        {
                            // The header parts are cast to Label and Group; the casts fail if
                            // carousel.ui holds other actor types.
                            val loader = carousel.ui
                            (loader.config as Label).setVisible(false)
                            (loader.bg as Label).setVisible(true)

                            (loader.lock as Group).addAction(
                                    Actions.sequence(
                                            Actions.scaleTo(1.5f,1.5f, .1f),
                                            Actions.scaleTo(1f, 1f, .1f),
                                            Actions.run(ShowTimerLabelTask(carousel))
                                    )
                            )
                        }

                        //4 - "-10s" flies up from the element
                        val pointer = Vector2(element.width / 2, element.height / 2)
                        val pos = element.localToStageCoordinates(pointer)
                        // The returned object is cast to Group and must contain a Label named
                        // "numLabel", or the next line fails.
                        val grp = kotlin.jvm.internal.f_2.H(Group::class.java, "decrTimeGroop") as Group
                        (grp.findActor<Label>("numLabel")).setText("-10s")
                        grp.setPosition(pos.x, pos.y, Align.center)

                        group.stage.addActor(grp)

                        // The label pops in 0.35 s while rising 80 px over 1 s and fading from 0.6
                        // s to 1 s, then it is removed.
                        grp.addAction(
                                Actions.sequence(
                                        Actions.delay(0f),
                                        Actions.parallel(
                                                Actions.sequence(
                                                        Actions.scaleTo(2f, 2f, .15f),
                                                        Actions.scaleTo(.8f, .8f, .1f),
                                                        Actions.scaleTo(1f, 1f, .1f)
                                                ),
                                                Actions.moveBy(0f, 80f, 1f),
                                                Actions.delay(.6f, Actions.alpha(0f, .4f))
                                        ),
                                        Actions.removeActor()
                                )
                        )
                    }

                }
            }
        }

        // The base handler runs for every click, whether the cell matched, missed or was ignored.
        super.clicked(event, x, y)
    }

    override
    fun touchDown(event: InputEvent?, x: Float, y: Float, pointer: Int, button: Int): Boolean
    {
        if (element != null && element.slot.interactive)
        {
            element.setScale(1f)
            // The scale is reset to 1 first so that repeated presses always grow from normal size
            // to 1.2x.
            element.addAction(Actions.scaleTo(1.2f, 1.2f, .1f))
        }
        // The base result is returned unchanged, so the base listener still decides whether this
        // press is tracked.
        return super.touchDown(event, x, y, pointer, button)
    }

    override
    fun touchUp(event: InputEvent?, x: Float, y: Float, pointer: Int, button: Int): Unit
    {
        if (element != null && element.slot.interactive)
        {
            // The cell returns to normal size on release even when the touch moved away, because
            // this runs before the base touchUp logic.
            element.addAction(Actions.scaleTo(1f, 1f, .1f))
        }
        return super.touchUp(event, x, y, pointer, button)
    }
}
