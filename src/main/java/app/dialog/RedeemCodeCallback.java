/*
 * Handles the server's lookup of a redeem code. A failed request resets the dialog's redeem state,
 * and a missing code shows the error message. A valid private code is redeemed by id through
 * RedeemResultCallback. A public code is checked against its time window, then, for a logged-in
 * user, against the redeem history through RedeemHistoryCallback. Every other code gets the
 * expired message, and UI updates are posted with Gdx.app.postRunnable.
 */
package app.dialog;

import cn.lorrolix.restful.entity.RedeemCode;
import cn.lorrolix.restful.entity.SocializeUser;
import cn.lorrolix.restful.service.RedeemCodeService;

import com.badlogic.gdx.Gdx;
import com.lorrolix.framework.LorroLix;

import app.common.ActionFactory;
import app.login.LoginService;
import app.net.ApiConfig;
import app.net.ResultCallback;
import app.rewards.GameDataStore;
import app.time.TimeUtil;

import java.text.DateFormat;
import java.util.Date;

public final class RedeemCodeCallback implements ResultCallback {
	public final RedeemCodeDialog dialog;
	public final int requestId;

	public RedeemCodeCallback(RedeemCodeDialog dialog, int requestId) {
		this.dialog = dialog;
		this.requestId = requestId;
	}

	@Override
	public final void callback(ResultCallback.CallbackData c) {
		if (c.success) {
			RedeemCode code = (RedeemCode) c.data;
			if (code != null) {
				Integer valid = code.getValid();
				// Both flags treat a null value as not set, so a code with a null valid field
				// never takes the private branch.
				boolean active = (valid != null && code.getValid().intValue() == 1);
				Integer isPublic = code.getIsPublic();
				boolean notPublic = (isPublic != null && code.getIsPublic().intValue() == 0);
				boolean result;
				// Private path: the code must be valid (1) and not public (0).
				if (active && notPublic) {
					RedeemCodeService service = ApiConfig.redeemCodeService;
					int id = this.requestId;
					RedeemResultCallback callback = new RedeemResultCallback(this, code);
					service.redeem(id, callback);
				} else if (code.getIsPublic() != null && code.getIsPublic().intValue() == 1) {
					RedeemCodeDialog dialog = this.dialog;
					result = true;
					// A public code is only valid inside its optional start/end time window
					try {
						Date current = TimeUtil.currentDate();
						String text = code.getStartTime();
						boolean hasStart = ActionFactory.isPresent(text);
						boolean hasEnd = false;
						if (hasStart) {
							text = code.getEndTime();
							hasEnd = ActionFactory.isPresent(text);
						}
						// With both times, the window is inclusive at both ends. With only a
						// start, now must be at or after it, and with only an end, now must be at
						// or before it. Because hasEnd is only tested when a start exists, an
						// end-only code reaches the last case.
						if (hasStart && hasEnd) {
							DateFormat formatter = dialog.dateFormat;
							String text3 = code.getStartTime();
							Date start = formatter.parse(text3);
							text3 = code.getEndTime();
							Date end = formatter.parse(text3);
							result = (current.compareTo(start) >= 0 && current.compareTo(end) <= 0);
						} else {
							String startText = code.getStartTime();
							boolean hasStart2 = ActionFactory.isPresent(startText);
							if (hasStart2) {
								result = (current.compareTo(dialog.dateFormat.parse(code.getStartTime())) >= 0);
							} else {
								String endText = code.getEndTime();
								boolean hasEnd2 = ActionFactory.isPresent(endText);
								if (hasEnd2) {
									result = (current.compareTo(dialog.dateFormat.parse(code.getEndTime())) <= 0);
								}
							}
						}
					} catch (Exception ex) {
						ex.printStackTrace();
						// A time string the formatter cannot parse ends here and is reported as
						// expired.
						result = false;
					}
					if (result) {
						RedeemCodeDialog dialog2 = this.dialog;
						LoginService loginService = LorroLix.loginService;
						if (loginService != null && ((LoginService) loginService).isLoggedIn()) {
							SocializeUser user = GameDataStore.getInstance().loadSaveData().user;
							ApiConfig.redeemCodeService.findUserRedeemHistory(user.getId(), code.getId(), new RedeemHistoryCallback(this, code, user));
						} else {
							Gdx.app.postRunnable(new RedeemNotLoginTask(dialog2));
						}
					} else {
						RedeemCodeDialog dialog3 = this.dialog;
						Gdx.app.postRunnable(new RedeemCodeExpiredTask(dialog3));
					}
				} else {
					RedeemCodeDialog dialog = this.dialog;
					Gdx.app.postRunnable(new RedeemCodeExpiredTask(dialog));
				}
			} else {
				RedeemCodeDialog dialog = this.dialog;
				Gdx.app.postRunnable(new RedeemErrorTask(dialog));
			}
		} else {
			RedeemCodeDialog dialog = this.dialog;
			RedeemCodeDialog.resetRedeemState(dialog);
		}
	}
}
