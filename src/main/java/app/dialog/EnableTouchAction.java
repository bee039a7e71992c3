/*
 * Re-enables the buy-coin dialog after a half-second pause. It releases the dialog's sections,
 * syncs the user, hides the dialog's background image and turns touch input back on.
 */
package app.dialog;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import app.rewards.UserSync;

public final class EnableTouchAction implements Runnable {
	public final BuyCoinDialog dialog;

	public EnableTouchAction(BuyCoinDialog dialog) {
		this.dialog = dialog;
	}

	public void run() {
		SequenceAction action = Actions.sequence(Actions.delay(0.5f), Actions.run(new Runnable() {
			public void run() {
				EnableTouchAction.this.dialog.releaseSections();
				
				UserSync.syncUser();
				
				((Image) EnableTouchAction.this.dialog.dialogUi.background).setVisible(false);
				EnableTouchAction.this.dialog.setCanTouch(true);
			}
		}));
		// The sequence is added to the dialog actor itself, so the delay counts down through the
		// dialog's own act updates.
		this.dialog.addAction(action);
	}
}
