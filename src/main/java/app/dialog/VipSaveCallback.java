/*
 * Sets vip to 1 in the VIP preferences whether the request succeeded or failed, then logs the
 * result under the TileWings tag.
 */
package app.dialog;

import com.badlogic.gdx.Gdx;

import app.net.ResultCallback;
import app.rewards.VipManager;
import app.util.PrefsUtil;

public final class VipSaveCallback implements ResultCallback {
	@Override
	public final void callback(ResultCallback.CallbackData result) {
		VipManager vm = VipManager.getInstance();
		PrefsUtil.putInt(vm.prefs, "vip", 1, true);
		String message = "saveVip() - result=" + result;
		Gdx.app.log("TileWings", message);
	}
}
