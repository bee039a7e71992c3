/*
 * Handles the server's answer to creating a new user. On success it puts the returned id on the
 * user, makes that user the session's user, persists the save data and advances the chain. On
 * failure it marks the login failed, logs out and notifies the listener instead.
 */
package app.sync;

import cn.lorrolix.restful.entity.SocializeUser;

import app.rewards.GameDataStore;
import app.ui2.CallbackAdapter;
import app.login.LoginService;
import com.lorrolix.framework.LorroLix;
import app.user.GameUser;
import app.net.ResultCallback;
import app.util.Logger;

import java.util.Map;

public final class SaveAlroBexCallback implements ResultCallback {

	public final SocializeUser user;
	public final GameUser session;
	public final CallbackAdapter handler;
	public final Map params;

	public SaveAlroBexCallback(SocializeUser user, GameUser session, CallbackAdapter handler, Map params) {
		super();
		this.user = user;
		this.session = session;
		this.handler = handler;
		this.params = params;
	}

	@Override
	public void callback(CallbackData cd) {
		if (cd.success) {
			// cd.data is cast to Integer, and the id is set before saveSaveData so the stored
			// profile carries it.
			Integer id = (Integer) cd.data;
			user.setId(id);
			session.user = user;
			GameDataStore.getInstance().saveSaveData(session);
			Logger.debug("RegisterHandler.handle() - success, id=" + id);

			handler.advance(params);
		} else {
			params.put("result", false);
			params.put("msg", "vstring/msg_login_failed");
			((LoginService) LorroLix.loginService).logout();
			// The chain stops here, because advance is never called on this path.
			handler.notifyListener(params);

			Logger.debug("RegisterHandler.handle()- register error,callbackData=" + cd);
		}

	}
}
