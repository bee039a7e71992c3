/*
 * Shows the submit button again and displays the localized not-logged-in message, used when a
 * public code is in its window but no user is logged in.
 */
package app.dialog;

import app.widget.ButtonActor;
import app.i18n.LocaleStrings;
import assets.AssetLoader;

public final class RedeemNotLoginTask implements Runnable {
	public final RedeemCodeDialog dialog;

	public RedeemNotLoginTask(RedeemCodeDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void run() {
		RedeemCodeDialog dialog = this.dialog;
		((ButtonActor)dialog.widgets.component).setVisible(true);
		String msg = LocaleStrings.get("vstring/msg_redeem_not_login");
		AssetLoader.create(msg).show(dialog.getStage());
	}
}
