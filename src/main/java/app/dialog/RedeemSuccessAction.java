/*
 * Shows a redeem success state after a half-second pause. It releases the dialog's sections, syncs
 * the user, shows the config group and hides the component button. It also sets the scheduler
 * label to the localised redeem-success message, with index as the points.
 */
package app.dialog;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import app.rewards.UserSync;
import app.widget.ButtonActor;
import app.i18n.LocaleStrings;

public final class RedeemSuccessAction implements Runnable {
	public final int index;
	public final RedeemCodeDialog dialog;

	public RedeemSuccessAction(RedeemCodeDialog dialog, int index) {
		this.dialog = dialog;
		this.index = index;
	}

	public void run() {
		SequenceAction action = Actions.sequence(Actions.delay(0.5f), Actions.run(new Runnable() {
			public void run() {
				RedeemSuccessAction.this.dialog.releaseSections();
				
				UserSync.syncUser();
				
				// index is substituted into the message as text; for example, 50 becomes
				// format("vstring/msg_redeem_success", "50").
				int points = RedeemSuccessAction.this.index;
				((Group) RedeemSuccessAction.this.dialog.widgets.config).setVisible(true);
				((ButtonActor) RedeemSuccessAction.this.dialog.widgets.component).setVisible(false);
				((Label) RedeemSuccessAction.this.dialog.widgets.scheduler)
				.setText(LocaleStrings.format("vstring/msg_redeem_success", String.valueOf(points)));
			}
		}));
		// Added to the dialog actor, so the delay is driven by the dialog's own act updates.
		this.dialog.addAction(action);
	}
}
