/*
 * Handles the server reply to looking up the user's pet infos at login. On success each returned
 * pet info is written to AlroBexStore and the chain advances, even for a null or empty list. On
 * failure params is marked failed, the login state is cleared and the listener is notified instead
 * of advancing.
 */
package app.sync;

import cn.lorrolix.alrobex.restful.entities.PetInfo;

import com.lorrolix.framework.LorroLix;

import app.net.ResultCallback;
import app.login.LoginService;
import app.alrobex.store.AlroBexStore;
import app.ui2.CallbackAdapter;

import java.util.List;
import java.util.Map;

public final class PetInfosFindCallback implements ResultCallback {

    public final CallbackAdapter chain;
    public final Map params;

    public PetInfosFindCallback(final CallbackAdapter chain, final Map params) {
        this.chain = chain;
        this.params = params;
    }

    @Override
    public void callback(final CallbackData callbackData) {
        if (callbackData.success) {
            final List<PetInfo> petInfos = (List) callbackData.data;
            if (petInfos != null && petInfos.size() > 0) {
                for (final PetInfo petInfo : petInfos) {
                    AlroBexStore.getInstance().writePetInfo(petInfo);
                }
            }
            chain.advance(params);
        } else {
            params.put("result", false);
            params.put("msg", "vstring/msg_login_failed");
            final LoginService loginService = (LoginService) LorroLix.loginService;
            loginService.clearLoginState();
            chain.notifyListener(params);
        }
    }

}
