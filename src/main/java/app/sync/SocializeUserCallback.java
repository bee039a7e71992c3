/*
 * Receives the outcome of a SocialLogin sign-in for GetSocializeUserHandler. On success the
 * returned user is put into params as socializeUser for GetServerUserHandler to read, and the
 * chain advances. On failure the message from the sign-in is copied into params, the login state
 * is cleared and the listener is notified.
 */
package app.sync;

import cn.lorrolix.restful.entity.SocializeUser;

import com.lorrolix.framework.LorroLix;
import com.lorrolix.common.LorroLixCallback;

import app.login.LoginService;
import app.ui2.CallbackAdapter;
import app.util.Logger;

import java.util.Map;

public final class SocializeUserCallback implements LorroLixCallback {

    public final Map params;
    public final CallbackAdapter chain;

    public SocializeUserCallback(final Map params, final CallbackAdapter chain) {
        this.params = params;
        this.chain = chain;
    }

    @Override
    public void callback(final CallbackData callbackData) {
        if (callbackData.result) {
            final SocializeUser socializeUser = (SocializeUser) callbackData.data;
            params.put("socializeUser", socializeUser);
            Logger.debug("GetSocializeUserHandler.handle() - success, user" + socializeUser);
            chain.advance(params);
        } else {
            Logger.debug("GetSocializeUserHandler.handle()- error, callbackData=" + callbackData);
            params.put("result", false);
            // Unlike the other failure paths, the message comes from the sign-in result rather
            // than a fixed string, so a Facebook failure passes on the login-failed message it
            // set.
            params.put("msg", callbackData.msg);
            final LoginService loginService = (LoginService) LorroLix.loginService;
            loginService.clearLoginState();
            chain.notifyListener(params);
        }
    }
}
