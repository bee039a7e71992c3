// Stand-in for the platform sign-in of the mobile builds (Google Play Games, Facebook through
// gdx-facebook, Game Center), which is not rebuilt here. It signs in one local player, named by
// the setting login_player_name, whatever platform is asked for.
package c2;

import android.os.Message;

import com.badlogic.gdx.Preferences;
import com.lorrolix.common.LorroLixCallback;

import java.util.HashMap;

import app.login.LoginService;
import app.rewards.GameDataStore;
import app.util.ConfigStore;
import app.util.Logger;
import app.util.PrefsUtil;

public class DefaultLoginService extends LoginService {

	private static Preferences prefs() {
		return GameDataStore.getInstance().settingsPrefs;
	}

	@Override
	public void sendMessage(Message msg) {
		int oper = msg.getData().getInt("oper");
		if (oper == 1) {
			login();
		}
	}

	private void login() {
		LorroLixCallback.CallbackData data = new LorroLixCallback.CallbackData();
		String player = ConfigStore.getInstance().getString("login_player_name");
		HashMap<String, Object> params = new HashMap<String, Object>();
		if (platform == null || player == null || player.trim().isEmpty()) {
			data.result = false;
			data.msg = "vstring/msg_login_failed";
		} else {
			player = player.trim();
			Preferences prefs = prefs();
			// the first sign-in of this player on this machine earns the first-login reward
			boolean firstLogin = !PrefsUtil.getBoolean(prefs, "signedIn_" + player, false);
			PrefsUtil.putBoolean(prefs, "signedIn_" + player, true, false);
			PrefsUtil.putString(prefs, "loginPlayer", player, false);
			PrefsUtil.putString(prefs, "LoginPlatform", platform.code, true);
			params.put("firstLogin", firstLogin);
			params.put("player", player);
			data.result = true;
			data.msg = "vstring/msg_login_succeed";
			Logger.log("DefaultLoginService - signed in " + player + " (" + platform.code + ")");
		}
		params.put("result", data.result);
		params.put("msg", data.msg);
		data.data = params;
		if (callback != null) {
			callback.callback(data);
		}
	}

	@Override
	public boolean isLoggedIn() {
		return platform != null && PrefsUtil.getString(prefs(), "loginPlayer", null) != null;
	}

	@Override
	public void logout() {
		clearLoginState();
		platform = null;
	}

	@Override
	public void clearLoginState() {
		Preferences prefs = prefs();
		prefs.remove("loginPlayer");
		prefs.remove("LoginPlatform");
		prefs.flush();
	}
}
