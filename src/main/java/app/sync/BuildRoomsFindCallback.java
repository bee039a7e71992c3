/*
 * Handles the server reply to looking up a user's build rooms during login. On success each
 * returned room is saved or updated locally and the chain advances. On failure params is marked
 * failed with the login-failed message, the login state is cleared, and the listener is notified
 * instead of advancing.
 */
package app.sync;

import cn.lorrolix.buildroom.utils.BuildStepHelper;
import cn.lorrolix.restful.entity.BuildRoom;

import com.lorrolix.framework.LorroLix;

import app.net.ResultCallback;
import app.login.LoginService;
import app.ui2.CallbackAdapter;

import java.util.List;
import java.util.Map;

public final class BuildRoomsFindCallback implements ResultCallback {

    public final CallbackAdapter chain;
    public final Map params;

    public BuildRoomsFindCallback(final CallbackAdapter chain, final Map params) {
        this.chain = chain;
        this.params = params;
    }

    @Override
    public void callback(final CallbackData callbackData) {
        if (callbackData.success) {
            final List<BuildRoom> buildRooms = (List) callbackData.data;
            // A null or empty list saves nothing but still advances, so a user with no rooms on
            // the server keeps logging in.
            if (buildRooms != null && buildRooms.size() > 0) {
                for (final BuildRoom buildRoom : buildRooms) {
                    BuildStepHelper.getInstance().saveOrUpdateBuildRoom(buildRoom);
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
