/*
 * Shows the submit button again and displays the localized repeat message, used when the user's
 * history already holds a record for this code.
 */
package app.dialog;

import app.widget.ButtonActor;
import app.i18n.LocaleStrings;
import assets.AssetLoader;

public final class RedeemRepeatTask implements Runnable {
	public final RedeemCodeDialog dialog;

	public RedeemRepeatTask(RedeemCodeDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void run() {
		RedeemCodeDialog dialog = this.dialog;
		((ButtonActor)dialog.widgets.component).setVisible(true);
		String message = LocaleStrings.get("vstring/msg_redeem_code_repeat");
		AssetLoader.create(message).show(dialog.getStage());
	}
}
