/*
 * Chain step that reconciles the stored AlroBex record with the server after login. It stamps the
 * record with the saved user's id. On a first login it saves the record through AlroBexService
 * with AlroBexSaveCallback. Otherwise it looks up the server copy by the server user's id, and
 * FindAlroBexCallback continues from there. If there is no server user, it reports a login
 * failure, logs out and notifies the listener.
 */
package app.sync;

import app.login.LoginService;
import cn.lorrolix.alrobex.restful.entities.AlroBex;
import cn.lorrolix.alrobex.restful.services.AlroBexService;
import cn.lorrolix.restful.entity.SocializeUser;

import app.alrobex.store.AlroBexStore;
import app.rewards.GameDataStore;
import app.ui2.CallbackAdapter;
import com.lorrolix.framework.LorroLix;
import app.user.GameUser;
import app.chain.ChainHandler;
import app.util.Logger;

import java.util.Map;

public final class AlroBexHandler extends ChainHandler {
	
	@Override
	public void handle(Map<String, Object> params, CallbackAdapter handler) {
		Logger.debug("ProcessAlroBexHandler.handle() - params=" + params);
		// Unboxes the flag that RegisterHandler puts in params; if the key is missing, the cast
		// throws here.
		boolean firstLogin = (boolean) params.get("firstLogin");

		AlroBex alroBex = AlroBexStore.getInstance().getAlroBex();
		GameDataStore gs = GameDataStore.getInstance();
		GameUser saveData = gs.loadSaveData();

		// The local id is cleared before the save or lookup. FindAlroBexCallback later sets the id
		// from the server record.
		alroBex.setId(null);
		alroBex.setUserId(saveData.user.getId());
		if (firstLogin) {
			Logger.debug("ProcessAlroBexHandler() - alroBex=" + alroBex);
			new AlroBexService().saveAlroBex(alroBex, new AlroBexSaveCallback(alroBex, handler, params));
		} else {
			SocializeUser serverUser = (SocializeUser) params.get("serverUser");
			Logger.debug("ProcessAlroBexHandler.handle() - serverUser=" + serverUser);
			if (serverUser != null) {

				Integer userId = serverUser.getId();
				new AlroBexService().findAlroBex(userId, new FindAlroBexCallback(alroBex, handler, params));

			} else {
				// Without a server user the chain stops here: a failure result and message go to
				// the listener instead of advance.
				params.put("result", false);
				params.put("msg", "vstring/msg_login_failed");
				((LoginService) LorroLix.loginService).logout();
				handler.notifyListener(params);
			}
		}

	}
}
