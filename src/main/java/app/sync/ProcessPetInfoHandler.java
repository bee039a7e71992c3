/*
 * Chain step that syncs pet infos according to firstLogin in params. A first login gathers the
 * local pet info for every PetType from AlroBexStore and reassigns each one to the current user
 * with its id cleared. It then batch-uploads them, and PetInfosSaveCallback writes back the server
 * ids. A later login fetches the serverUser's pet infos through PetInfosFindCallback, and a
 * missing serverUser ends the login as failed.
 */
package app.sync;

import cn.lorrolix.alrobex.enums.PetType;
import cn.lorrolix.alrobex.restful.entities.PetInfo;
import cn.lorrolix.alrobex.restful.services.PetInfoService;
import cn.lorrolix.restful.entity.SocializeUser;

import com.lorrolix.framework.LorroLix;

import app.chain.ChainHandler;
import app.login.LoginService;
import app.alrobex.store.AlroBexStore;
import app.rewards.GameDataStore;
import app.ui2.CallbackAdapter;
import app.user.GameUser;
import app.util.Logger;

import java.util.ArrayList;
import java.util.Map;

public final class ProcessPetInfoHandler extends ChainHandler {

    @Override
    public void handle(final Map<String, Object> params, final CallbackAdapter chain) {
        Logger.debug("ProcessPetInfoHandler.handle() - params=" + params);
        final Boolean firstLogin = (Boolean) params.get("firstLogin");
        if (firstLogin) {
            // Upload one local pet info per pet type under the current user
            final AlroBexStore alroBexStore = AlroBexStore.getInstance();
            // buildRooms here collects one PetInfo per PetType, in the order of PetType.values();
            // PetInfosSaveCallback matches the returned ids to this order.
            final ArrayList buildRooms = new ArrayList();
            for (final PetType petType : PetType.values()) {
                final PetInfo petInfo = alroBexStore.getPetInfo(petType);
                buildRooms.add(petInfo);
            }
            Logger.debug("ProcessPetInfoHandler() - buildRooms=" + buildRooms);
            // One entry is added per PetType constant, so this check is false only when PetType
            // declares no constants.
            if (buildRooms.size() > 0) {
                GameUser curUser = GameDataStore.getInstance().loadSaveData();
                for (final Object obj : buildRooms) {
                    final PetInfo petInfo = (PetInfo) obj;
                    petInfo.setId(null);
                    petInfo.setUserId(curUser.user.getId());
                }
                final PetInfoService petInfoService = new PetInfoService();
                petInfoService.batchSavePetInfos(buildRooms, new PetInfosSaveCallback(buildRooms, chain, params));
            } else {
                chain.advance(params);
            }
        } else {
            final SocializeUser serverUser = (SocializeUser) params.get("serverUser");
            Logger.debug("ProcessPetInfoHandler.handle() - serverUser=" + serverUser);
            if (serverUser != null) {
                final Integer userId = serverUser.getId();
                new PetInfoService().findPetInfos(userId, new PetInfosFindCallback(chain, params));
            } else {
                params.put("result", false);
                params.put("msg", "vstring/msg_login_failed");
                final LoginService loginService = (LoginService) LorroLix.loginService;
                loginService.clearLoginState();
                chain.notifyListener(params);
            }
        }
    }

}
