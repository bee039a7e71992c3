// Stand-in for the platform sign-in of the mobile builds (Google Play Games, Facebook through
// gdx-facebook, Game Center), which is not rebuilt here. Every platform signs in through the
// game's login chain (app/sync): Facebook with FacebookLoginManager, whose gdx-facebook types are
// stand-ins, the others with LocalPlayerLogin; both answer the one local player named by the
// setting login_player_name. The chain finds or stores the player on the server and decides the
// first login.
package c2;

import android.os.Message;

import com.badlogic.gdx.Preferences;
import com.lorrolix.framework.LorroLix;

import java.util.ArrayList;
import java.util.HashMap;

import app.login.LoginService;
import app.social.SocialLogin;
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

	/** The platform's sign-in: gdx-facebook's for Facebook, the local player's for the others. */
	private SocialLogin socialLogin() {
		return platform == LorroLix.LoginPlatform.facebook ? new FacebookLoginManager() : new LocalPlayerLogin();
	}

	/**
	 * The login chain: social user, server user, merge, vip, rooms, pet infos, pet system, PK
	 * info, done; every step's failure and the end go to LoginFinishHandler, which calls callback.
	 */
	private void login() {
		CallbackAdapter chain = new CallbackAdapter(3, new ArrayList(), new LoginFinishHandler());
		chain.addListener(new GetSocializeUserHandler(socialLogin()));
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

	@Override
	public boolean isLoggedIn() {
		return platform != null && PrefsUtil.getString(prefs(), "LoginPlatform", null) != null;
	}

	@Override
	public void logout() {
		socialLogin().logout(null);
		clearLoginState();
		platform = null;
	}

	@Override
	public void clearLoginState() {
		Preferences prefs = prefs();
		prefs.remove("LoginPlatform");
		prefs.flush();
	}
}
