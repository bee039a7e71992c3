/*
 * Chain step that looks up the server account matching the social login. It reads the
 * socializeUser left in params. With a non-empty channel user id it asks the user service to find
 * the account and lets ServerUserFindCallback continue the chain. A missing user or an empty id
 * ends the login as failed: params is marked, the login state is cleared and the listener is
 * notified.
 */
package app.sync;

import cn.lorrolix.restful.entity.SocializeUser;

import com.lorrolix.framework.LorroLix;

import app.net.ApiConfig;
import app.chain.ChainHandler;
import app.login.LoginService;
import app.ui2.CallbackAdapter;
import app.util.Logger;

import java.util.Map;

public final class GetServerUserHandler extends ChainHandler {

    @Override
    public void handle(final Map<String, Object> params, final CallbackAdapter chain) {
        final SocializeUser socializeUser = (SocializeUser) params.get("socializeUser");
        Logger.debug("GetServerUserHandler.handle() - socializeUser=" + socializeUser);
        // serverUser is set to null before the lookup, so it stays null unless
        // ServerUserFindCallback gets a user back; the Process handlers test it for null.
        params.put("serverUser", null);
        if (socializeUser != null) {
            final String channelUserId = socializeUser.getChannalUserId();
            if (channelUserId != null && !"".equals(channelUserId)) {
                ApiConfig.userService.findUser(channelUserId, new ServerUserFindCallback(params, chain));
            } else {
                params.put("result", false);
                params.put("msg", "vstring/msg_login_failed");
                final LoginService loginService = (LoginService) LorroLix.loginService;
                loginService.clearLoginState();
                chain.notifyListener(params);
            }
        } else {
            params.put("result", false);
            params.put("msg", "vstring/msg_login_failed");
            final LoginService loginService = (LoginService) LorroLix.loginService;
            loginService.clearLoginState();
            chain.notifyListener(params);
        }
    }
}
