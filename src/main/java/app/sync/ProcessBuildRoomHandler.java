/*
 * Chain step that syncs build rooms according to the firstLogin flag in params. On a first login
 * the local rooms are reassigned to the current user and batch-uploaded, and
 * BuildRoomsSaveCallback applies the returned ids. Otherwise the rooms of the serverUser found
 * earlier are fetched and stored by BuildRoomsFindCallback. The chain moves on from those
 * callbacks only once the server reply arrives.
 */
package app.sync;

import cn.lorrolix.buildroom.utils.BuildStepHelper;
import cn.lorrolix.restful.entity.BuildRoom;
import cn.lorrolix.restful.entity.SocializeUser;

import com.lorrolix.framework.LorroLix;

import app.net.ApiConfig;
import app.chain.ChainHandler;
import app.login.LoginService;
import app.rewards.GameDataStore;
import app.ui2.CallbackAdapter;
import app.user.GameUser;
import app.util.Logger;

import java.util.List;
import java.util.Map;

public final class ProcessBuildRoomHandler extends ChainHandler {

    @Override
    public void handle(final Map<String, Object> params, final CallbackAdapter chain) {
        Logger.debug("ProcessBuildRoomHandler.handle() - params=" + params);
        final Boolean firstLogin = (Boolean) params.get("firstLogin");
        if (firstLogin) {
            // Upload the local rooms under the current user
            final List buildRooms = BuildStepHelper.getInstance().getAllBuildRooms();
            Logger.debug("ProcessBuildRoomHandler() - buildRooms=" + buildRooms);
            if (buildRooms != null && buildRooms.size() > 0) {
                GameUser curUser = GameDataStore.getInstance().loadSaveData();
                for (final Object obj : buildRooms) {
                    final BuildRoom buildRoom = (BuildRoom) obj;
                    // Ids are cleared before the upload and the owner is set from the saved game
                    // user. BuildRoomsSaveCallback later sets the server's ids back on these same
                    // objects.
                    buildRoom.setId(null);
                    buildRoom.setUserId(curUser.user.getId());
                }
                ApiConfig.buildRoomService.batchSaveBuildRooms(buildRooms, new BuildRoomsSaveCallback(buildRooms, chain, params));
            } else {
                // With no local rooms there is nothing to upload, so the chain advances at once.
                chain.advance(params);
            }
        } else {
            final SocializeUser serverUser = (SocializeUser) params.get("serverUser");
            Logger.debug("ProcessBuildRoomHandler.handle() - serverUser=" + serverUser);
            if (serverUser != null) {
                final Integer userId = serverUser.getId();
                ApiConfig.buildRoomService.findBuildRooms(userId, new BuildRoomsFindCallback(chain, params));
            } else {
                // Without a server user from GetServerUserHandler, the login ends as failed.
                params.put("result", false);
                params.put("msg", "vstring/msg_login_failed");
                final LoginService loginService = (LoginService) LorroLix.loginService;
                loginService.clearLoginState();
                chain.notifyListener(params);
            }
        }
    }

}
