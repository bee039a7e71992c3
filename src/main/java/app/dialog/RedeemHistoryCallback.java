/*
 * Checks whether the current user already redeemed a public code. With no history record it saves
 * a new one linking the code id and user id. RedeemCoinAnimation is posted only after that save
 * succeeds, while an existing record posts the repeat message. Any failed request resets the
 * dialog's redeem state.
 */
package app.dialog;

import cn.lorrolix.restful.entity.RedeemCode;
import cn.lorrolix.restful.entity.RedeemHistory;
import cn.lorrolix.restful.entity.SocializeUser;

import com.badlogic.gdx.Gdx;

import app.net.ApiConfig;
import app.net.ResultCallback;

public final class RedeemHistoryCallback implements ResultCallback {
	public final RedeemCodeCallback parent;
	public final RedeemCode code;
	public final SocializeUser user;

	public RedeemHistoryCallback(RedeemCodeCallback parent, RedeemCode code, SocializeUser user) {
		this.parent = parent;
		this.code = code;
		this.user = user;
	}

	@Override
	public final void callback(ResultCallback.CallbackData c) {
		if (c.success) {
			RedeemHistory obj = (RedeemHistory)c.data;
			// A null result on a successful request means this user has no earlier redemption of
			// the code.
			if (obj == null) {
				obj = new RedeemHistory();
				obj.setRedeemId(this.code.getId());
				obj.setUserId(this.user.getId());
				ApiConfig.redeemCodeService.saveRedeemHistory(obj, new ResultCallback() {
					@Override
					public final void callback(ResultCallback.CallbackData c2) {
						if (c2.success) {
							RedeemCodeDialog dialog = parent.dialog;
							Gdx.app.postRunnable(new RedeemCoinAnimation(dialog, code));
						} else {
							RedeemCodeDialog.resetRedeemState(parent.dialog);
						}
					}
				});
			} else {
				RedeemCodeDialog dialog = this.parent.dialog;
				Gdx.app.postRunnable(new RedeemRepeatTask(dialog));
			}
		} else {
			RedeemCodeDialog.resetRedeemState(this.parent.dialog);
		}
	}
}
