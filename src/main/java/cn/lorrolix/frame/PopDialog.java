/*
 * Replaces BaseDialog's plain fades with scaled ones: show grows the dialog from 0.8 to full size
 * while fading in, and hide shrinks it back to 0.8 while fading out, then runs the callback and
 * removes the dialog.
 */
package cn.lorrolix.frame;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

/**
 * A dialog that pops up from its centre and shrinks away when hidden.
 */
public class PopDialog extends BaseDialog {

	public PopDialog() {
		super(true);
	}

	public PopDialog(Boolean isModal) {
		super(isModal);
	}

	@Override
	public void show() {
		// A group's scale is drawn only while transform is on, so it is set before scaling.
		setTransform(true);
		getColor().a = 0f;
		setScale(0.8f);
		addAction(Actions.parallel(Actions.fadeIn(0.2f), Actions.scaleTo(1f, 1f, 0.25f, Interpolation.swingOut)));
	}

	@Override
	public void hide(final Runnable callback) {
		// Touches are turned off first, so a second tap can't queue another hide during the 0.15 s
		// animation.
		setTouchable(Touchable.disabled);
		setTransform(true);
		addAction(Actions.sequence(
				Actions.parallel(Actions.fadeOut(0.15f), Actions.scaleTo(0.8f, 0.8f, 0.15f, Interpolation.pow2In)),
				Actions.run(new Runnable() {
					@Override
					public void run() {
						if (callback != null) {
							callback.run();
						}
					}
				}),
				Actions.removeActor()));
	}
}
