/*
 * Receives the result of redeeming a private code. Success posts RedeemCoinAnimation with the code
 * to the libGDX thread. Failure resets the dialog's redeem state, which shows the submit button
 * again.
 */
package app.dialog;

import cn.lorrolix.restful.entity.RedeemCode;

import com.badlogic.gdx.Gdx;

import app.net.ResultCallback;

public final class RedeemResultCallback implements ResultCallback {

	public final RedeemCodeCallback parent;
	public final RedeemCode code;

	public RedeemResultCallback(RedeemCodeCallback parent, RedeemCode code) {
		this.parent = parent;
		this.code = code;
	}

	@Override
	public final void callback(ResultCallback.CallbackData c) {
		if (c.success) {
			RedeemCodeCallback parent = this.parent;
			RedeemCodeDialog dialog = parent.dialog;
			Gdx.app.postRunnable(new RedeemCoinAnimation(dialog, this.code));
		} else {
			RedeemCodeCallback parent2 = this.parent;
			RedeemCodeDialog.resetRedeemState(parent2.dialog);
		}
	}
}
