// Stand-in for the platform sign-in of Google Play Games (Apple and Game Center on iOS), which is
// not rebuilt here. It signs in the one local player named by the setting login_player_name and
// hands the login chain (app/sync) that player as its SocializeUser, with the player's name as
// id and name, as the gdx-facebook stand-in answers Facebook's "me".
package c2;

import com.lorrolix.common.LorroLixCallback;

import app.social.SocialLogin;
import app.sync.SocializeUserCallback;
import app.util.ConfigStore;
import cn.lorrolix.restful.entity.SocializeUser;

public class LocalPlayerLogin implements SocialLogin {

	@Override
	public void login(SocializeUserCallback callback) {
		LorroLixCallback.CallbackData data = new LorroLixCallback.CallbackData();
		String player = ConfigStore.getInstance().getString("login_player_name");
		if (player == null || player.trim().isEmpty()) {
			data.result = false;
			data.msg = "vstring/msg_login_failed";
		} else {
			SocializeUser user = new SocializeUser();
			user.setChannalUserId(player.trim());
			user.setUsername(player.trim());
			user.setDisplayName(player.trim());
			data.result = true;
			data.msg = "vstring/msg_login_succeed";
			data.data = user;
		}
		callback.callback(data);
	}

	@Override
	public boolean handleResult(int requestCode, int resultCode, Object data) {
		// no activity results on the desktop
		return false;
	}

	@Override
	public void logout(LorroLixCallback callback) {
		if (callback != null) {
			LorroLixCallback.CallbackData data = new LorroLixCallback.CallbackData();
			data.result = true;
			callback.callback(data);
		}
	}
}
