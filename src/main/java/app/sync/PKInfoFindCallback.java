/*
 * Handles the server reply to looking up the user's PK info at login. On success only the first
 * entry of the list is saved locally and the chain advances; a null or empty list saves nothing.
 * On failure params is marked failed, the login state is cleared and the listener is notified
 * instead.
 */
package app.sync;

import cn.lorrolix.pk.core.restful.entities.PKInfo;

import com.lorrolix.framework.LorroLix;

import app.net.ResultCallback;
import app.login.LoginService;
import app.ui2.CallbackAdapter;
import cn.lorrolix.pk.core.utils.PkUtils;

import java.util.List;
import java.util.Map;

public final class PKInfoFindCallback implements ResultCallback {

    public final CallbackAdapter chain;
    public final Map params;

    public PKInfoFindCallback(final CallbackAdapter chain, final Map params) {
        this.chain = chain;
        this.params = params;
    }

    @Override
    public void callback(final CallbackData callbackData) {
        if (callbackData.success) {
            final List<PKInfo> pkInfos = (List) callbackData.data;
            if (pkInfos != null && pkInfos.size() > 0) {
                // If the server returns two entries, the second is ignored.
                final PKInfo pkInfo = pkInfos.get(0);
                PkUtils.getInstance().saveLocalPkInfo(pkInfo);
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
