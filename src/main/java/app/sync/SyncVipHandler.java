/*
 * Chain step that sends the online subscription vip to the server when settings hold a positive
 * user id. SetVipCallback stores the value locally once the call answers. The chain advances right
 * away and does not wait for that call.
 */
package app.sync;

import com.badlogic.gdx.Preferences;

import app.rewards.GameDataStore;
import app.rewards.VipManager;
import app.ui2.CallbackAdapter;
import app.net.ApiConfig;
import app.chain.ChainHandler;
import app.util.Logger;
import app.util.PrefsUtil;

import java.util.Map;

public final class SyncVipHandler extends ChainHandler{
	@Override
	public void handle(Map<String, Object> params, CallbackAdapter callback) {
		Logger.debug("ProcessVipHandler.handle() - params="+params);
		Preferences prefs = GameDataStore.getInstance().settingsPrefs;
		Integer id = PrefsUtil.getInt(prefs, "id");
		// A missing, zero or negative id skips the upload.
		if(id!=null && id>0){
			VipManager vipManager = VipManager.getInstance();
			int subscriptionVip = vipManager.getOnlineVip2();
			
			//同步到服务器
			Logger.log("ProcessVipHandler.syncVip() - subscriptionVip="+subscriptionVip);
			ApiConfig.userService.setVip(id, subscriptionVip, new SetVipCallback(subscriptionVip));
		}
		// This runs on both paths, before setVip has answered.
		callback.advance(params);
	}
}
