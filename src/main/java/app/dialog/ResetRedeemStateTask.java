package app.dialog;

import app.i18n.LocaleStrings;
import assets.AssetLoader;

/**
 * Tells the player that the redeem request failed (the submit button is shown again already).
 */
public final class ResetRedeemStateTask implements Runnable {
	public final RedeemCodeDialog dialog;

	public ResetRedeemStateTask(RedeemCodeDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void run() {
		AssetLoader.create(LocaleStrings.get("vstring/msg_oper_failed")).show(dialog.getStage());
	}
}
