/*
 * First chain step of a social login. It asks the injected SocialLogin to sign in and hands it a
 * SocializeUserCallback bound to the same params and chain. That callback puts the resulting user
 * into params before advancing.
 */
package app.sync;

import app.chain.ChainHandler;
import app.social.SocialLogin;
import app.ui2.CallbackAdapter;
import app.util.Logger;

import java.util.Map;

public final class GetSocializeUserHandler extends ChainHandler {

    public final SocialLogin loginManager;

    public GetSocializeUserHandler(final SocialLogin loginManager) {
        this.loginManager = loginManager;
    }

    @Override
    public void handle(final Map<String, Object> params, final CallbackAdapter chain) {
        Logger.debug("GetSocializeUserHandler.handle() - params=" + params);
        SocializeUserCallback socializeCallback = new SocializeUserCallback(params, chain);
        loginManager.login(socializeCallback);
    }

}
