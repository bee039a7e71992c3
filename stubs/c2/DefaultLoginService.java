// Stand-in for the platform sign-in of the mobile builds (Google Play Games, Facebook through
// gdx-facebook, Game Center), which is not rebuilt here. It signs in one local player, named by
// the setting login_player_name, whatever platform is asked for. Facebook goes through the game's
// login chain (app/sync) with FacebookLoginManager, whose gdx-facebook types are stand-ins too.
package c2;

import android.os.Message;

import com.badlogic.gdx.Preferences;
import com.lorrolix.common.LorroLixCallback;
import com.lorrolix.framework.LorroLix;

import java.util.ArrayList;
import java.util.HashMap;

import app.login.LoginService;
import app.sync.AlroBexHandler;
import app.sync.FacebookLoginManager;
import app.sync.GetServerUserHandler;
import app.sync.GetSocializeUserHandler;
import app.sync.LoginDoneHandler;
import app.sync.LoginFinishHandler;
import app.sync.ProcessBuildRoomHandler;
import app.sync.ProcessPKInfoHandler;
import app.sync.ProcessPetInfoHandler;
import app.sync.RegisterHandler;
import app.sync.SyncVipHandler;
import app.ui2.CallbackAdapter;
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
		if (oper == 1 && platform == LorroLix.LoginPlatform.facebook) {
			facebookLogin();
		} else if (oper == 1) {
			login();
		}
	}

	/**
	 * The login chain: social user, server user, merge, vip, rooms, pet infos, pet system, PK
	 * info, done; every step's failure and the end go to LoginFinishHandler, which calls callback.
	 */
	private void facebookLogin() {
		CallbackAdapter chain = new CallbackAdapter(3, new ArrayList(), new LoginFinishHandler());
		chain.addListener(new GetSocializeUserHandler(new FacebookLoginManager()));
		chain.addListener(new GetServerUserHandler());
		chain.addListener(new RegisterHandler());
		chain.addListener(new SyncVipHandler());
		chain.addListener(new ProcessBuildRoomHandler());
		chain.addListener(new ProcessPetInfoHandler());
		chain.addListener(new AlroBexHandler());
		chain.addListener(new ProcessPKInfoHandler());
		chain.addListener(new LoginDoneHandler());
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("callback", callback);
		chain.advance(params);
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
		return platform != null && PrefsUtil.getString(prefs(), "LoginPlatform", null) != null;
	}

	@Override
	public void logout() {
		if (platform == LorroLix.LoginPlatform.facebook) {
			new FacebookLoginManager().logout(null);
		}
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
