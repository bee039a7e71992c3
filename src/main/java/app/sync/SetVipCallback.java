/*
 * Callback for the vip upload: it writes the sent vip value to the vip preferences whatever the
 * server answered, then logs the result.
 */
package app.sync;

import app.rewards.VipManager;
import app.net.ResultCallback;
import app.util.Logger;
import app.util.PrefsUtil;

public final class SetVipCallback implements ResultCallback {

	/**
	 * This is the value sent to the server, kept for the local write.
	 */
	public final int vip;

	public SetVipCallback(int vip) {
		super();
		this.vip = vip;
	}

	@Override
	public void callback(CallbackData cd) {
		PrefsUtil.putInt(VipManager.getInstance().prefs, "vip", vip, true);
		
		Logger.log("ProcessVipHandler.setVip() - finished,result=" + cd + ",subscriptionVip=" + vip);
	}
}
