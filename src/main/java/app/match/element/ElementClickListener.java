/*
 * Gives a board element its press, release and click feedback, based on whether MatchUtils reports
 * the element as movable. A movable element grows to 1.2 while pressed, shrinks back on release,
 * and is selected on click. A click on an element that is not movable plays a sound and wobbles it
 * instead. Each handler checks movability again and then passes the event to ClickListener.
 */
package app.match.element;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.parallel;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.rotateBy;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import app.game.covering.Element;

import game.match.util.MatchUtils;

import app.util.SoundPlayer;

public final class ElementClickListener extends ClickListener{
	public final Element element;

	public ElementClickListener(Element element) {
		this.element = element;
	}

	@Override
	public final void clicked(final InputEvent event, final float x, final float y) {
		if (MatchUtils.isMovable(element)) {
			element.select(false);
		} else{
			// Play a "no match" sound and wobble the element
			SoundPlayer.play("game/sound.element.nomatch");
			// The scale runs 1.2 then 1 over 0.3 s while the rotations of -15, +20 and -5 degrees
			// also take 0.3 s, so the net turn is 0 and the element ends at its starting angle.
			element.addAction(parallel(sequence(scaleTo(1.2f, 1.2f, 0.15f), scaleTo(1f, 1f, 0.15f)),
					sequence(rotateBy(-15f, 0.1f), rotateBy(20f, 0.1f),rotateBy(-5f, 0.1f))));
		}
		// The base click handling runs after either branch, so the listener's own click state is
		// kept the same for movable and unmovable elements.
		super.clicked(event, x, y);
	}

	@Override
	public final void enter(InputEvent event, float x, float y, int pointer, Actor fromActor) {
		super.enter(event, x, y, pointer, fromActor);
	}

	@Override
	public final void exit(InputEvent event, float x, float y, int pointer, Actor fromActor) {
		// The movability check is still made on exit, with no visible effect
		MatchUtils.isMovable(element);
		super.exit(event, x, y, pointer, fromActor);
	}

	@Override
	public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
		if (MatchUtils.isMovable(element)) {
			// Resetting the scale first makes the 0.1 s grow always start from 1, even if an
			// earlier scale action left it at another size.
			element.setScale(1f);
			element.addAction(scaleTo(1.2f, 1.2f, 0.1f));
		}
		return super.touchDown(event, x, y, pointer, button);
	}

	@Override
	public final void touchUp(InputEvent event, float x, float y, int pointer, int button) {
		// Movability is checked again on release, so the shrink runs only if the element is
		// movable at that moment.
		if (MatchUtils.isMovable(element)) {
			element.addAction(scaleTo(1f, 1f, 0.1f));
		}
		super.touchUp(event, x, y, pointer, button);
	}
}
