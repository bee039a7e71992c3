/*
 * Chain step run once a login has succeeded. It marks params with result true and the success
 * message. It then saves the code of the LoginService's current platform under the LoginPlatform
 * setting, or removes that setting when no platform is set, and advances the chain.
 */
package app.sync;

import com.badlogic.gdx.Preferences;
import com.lorrolix.framework.LorroLix;

import app.chain.ChainHandler;
import app.login.LoginService;
import app.rewards.GameDataStore;
import app.ui2.CallbackAdapter;
import app.util.Logger;
import app.util.PrefsUtil;

import java.util.Map;

public final class LoginDoneHandler extends ChainHandler {

    @Override
    public void handle(final Map<String, Object> params, final CallbackAdapter chain) {
        Logger.debug("DoneHandler.handle() - params=" + params + ",chain=" + chain);
        params.put("result", true);
        params.put("msg", "vstring/msg_login_succeed");

        final GameDataStore gds = GameDataStore.getInstance();
        final LorroLix.LoginPlatform platform = ((LoginService) LorroLix.loginService).platform;
        final String currentPlatform;
        if (platform != null) {
            currentPlatform = platform.code;
        } else {
            currentPlatform = null;
        }
        // Remember the platform used for this login, or forget it when there is none
        if (currentPlatform != null) {
            PrefsUtil.putString(gds.settingsPrefs, "LoginPlatform", currentPlatform, true);
        } else {
            // The removal branch calls flush itself, because libGDX Preferences only persist their
            // changes on flush.
            final Preferences preferences = gds.settingsPrefs;
            preferences.remove("LoginPlatform");
            preferences.flush();
        }
        chain.advance(params);
    }
}
