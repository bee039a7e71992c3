/*
 * Handles the reply to finding the server account for the social user. On success a returned user
 * is stored as serverUser in params and the chain advances. On failure params is marked failed,
 * the login state is cleared and the listener is notified.
 */
package app.sync;

import cn.lorrolix.restful.entity.SocializeUser;

import com.lorrolix.framework.LorroLix;

import app.net.ResultCallback;
import app.login.LoginService;
import app.ui2.CallbackAdapter;
import app.util.Logger;

import java.util.Map;

public final class ServerUserFindCallback implements ResultCallback {

    public final Map params;
    public final CallbackAdapter chain;

    public ServerUserFindCallback(final Map params, final CallbackAdapter chain) {
        this.params = params;
        this.chain = chain;
    }

    @Override
    public void callback(final CallbackData callbackData) {
        if (callbackData.success) {
            final SocializeUser serverUser = (SocializeUser) callbackData.data;
            // A successful reply with no user still advances, leaving serverUser null as
            // GetServerUserHandler set it. The Process handlers treat a null serverUser on a login
            // that is not a first login as a failure.
            if (serverUser != null) {
                params.put("serverUser", serverUser);
            }
            Logger.debug("GetServerUserHandler.handle() - success, serverUser=" + serverUser);
            chain.advance(params);
        } else {
            Logger.debug("GetServerUserHandler.handle()- error,callbackData=" + callbackData);
            params.put("result", false);
            params.put("msg", "vstring/msg_login_failed");
            final LoginService loginService = (LoginService) LorroLix.loginService;
            loginService.clearLoginState();
            chain.notifyListener(params);
        }
    }

}
