/*
 * Handles the server lookup of the AlroBex record. If the lookup fails, login fails. If the server
 * has no record, the local one is saved and gets the returned id. If both exist, the record with
 * the higher level is kept locally, carrying the server id, and is pushed back to the server only
 * when the local copy was ahead. Each success path ends in handler.advance.
 */
package app.sync;

import app.login.LoginService;
import cn.lorrolix.alrobex.restful.entities.AlroBex;
import cn.lorrolix.alrobex.restful.services.AlroBexService;

import app.alrobex.store.AlroBexStore;
import app.ui2.CallbackAdapter;
import com.lorrolix.framework.LorroLix;
import app.net.ResultCallback;
import app.util.Logger;

import java.util.Map;

public final class FindAlroBexCallback implements ResultCallback {

	public final AlroBex alroBex;
	public final CallbackAdapter handler;
	public final Map params;

	public FindAlroBexCallback(AlroBex alroBex, CallbackAdapter handler, Map params) {
		super();
		this.alroBex = alroBex;
		this.handler = handler;
		this.params = params;
	}

	@Override
	public void callback(CallbackData cd) {
		Logger.debug("ProcessAlroBexHandler.findAlroBex() - callbackData=" + cd);
		if (cd.success) {
			AlroBex localAlroBex = alroBex;
			AlroBex serverAlroBex = (AlroBex) cd.data;
			if (serverAlroBex != null) {
				Logger.debug("ProcessAlroBexHandler - serverAlroBex is not null");
				boolean needSyncToServer = false;
				AlroBex matchedAlroBex = serverAlroBex;
				// A tie keeps the server record and skips the update.
				if (localAlroBex.getLevel() > serverAlroBex.getLevel()) {
					needSyncToServer = true;
					matchedAlroBex = localAlroBex;
				}
				// For example, local 7 and server 5 keep the local record at level 7 and update
				// the server; local 3 and server 5 keep the server record at level 5.
				Integer level = Math.max(localAlroBex.getLevel(), serverAlroBex.getLevel());
				matchedAlroBex.setLevel(level);
				// The local copy had its id cleared earlier, so the server id is put onto
				// whichever record is kept.
				matchedAlroBex.setId(serverAlroBex.getId());
				AlroBexStore.getInstance().saveAlroBex(matchedAlroBex);

				//update to server
				if(needSyncToServer){
					// The chain advances once the update answers, whether or not it succeeded.
					new AlroBexService().updateAlroBex(matchedAlroBex, new ResultCallback(){

						@Override
						public void callback(CallbackData cd1) {
							handler.advance(params);
						}

					});
				}else{
					handler.advance(params);
				}
			} else {
				Logger.debug("ProcessAlroBexHandler - serverAlroBex is null");
				new AlroBexService().saveAlroBex(localAlroBex, new ResultCallback() {

					@Override
					public void callback(CallbackData cd) {
						if (cd.success) {
							// The local store is written only if the save succeeded, but the chain
							// advances either way.
							Integer id = (Integer) cd.data;
							alroBex.setId(id);
							AlroBexStore.getInstance().saveAlroBex(alroBex);
						}
						handler.advance(params);
					}
				});
			}
		} else {
			// A failed lookup ends the login: mark the failure, log out and notify the listener
			// without advancing.
			params.put("result", false);
			params.put("msg", "vstring/msg_login_failed");
			((LoginService) LorroLix.loginService).logout();
			handler.notifyListener(params);
		}
	}
}
