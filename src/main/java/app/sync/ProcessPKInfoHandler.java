/*
 * Chain step that syncs the PK info according to firstLogin in params. A first login uploads the
 * locally stored PK info under the current user through PKInfoSaveCallback. A later login fetches
 * the serverUser's PK info through PKInfoFindCallback. The chain continues from those callbacks,
 * not from here.
 */
package app.sync;

import cn.lorrolix.pk.core.restful.entities.PKInfo;
import cn.lorrolix.pk.core.restful.services.PKInfoService;
import cn.lorrolix.restful.entity.SocializeUser;

import com.lorrolix.framework.LorroLix;

import app.chain.ChainHandler;
import app.login.LoginService;
import app.rewards.GameDataStore;
import app.ui2.CallbackAdapter;
import app.user.GameUser;
import app.util.Logger;
import cn.lorrolix.pk.core.utils.PkUtils;

import java.util.Map;

public final class ProcessPKInfoHandler extends ChainHandler {

    @Override
    public void handle(final Map<String, Object> params, final CallbackAdapter chain) {
        Logger.debug("ProcessPKInfoHandler.handle() - params=" + params);
        final Boolean firstLogin = (Boolean) params.get("firstLogin");
        if (firstLogin) {
            final PKInfo pkInfo = PkUtils.getInstance().getPkInfo();
            Logger.debug("ProcessPKInfoHandler() - pkInfo=" + pkInfo);
            GameUser curUser = GameDataStore.getInstance().loadSaveData();
            // The local id is cleared before saving and replaced by the server's id in
            // PKInfoSaveCallback. Unlike the room and pet steps there is no empty case, so a first
            // login makes a save request every time.
            pkInfo.setId(null);
            pkInfo.setUserId(curUser.user.getId());
            new PKInfoService().savePKInfo(pkInfo, new PKInfoSaveCallback(pkInfo, chain, params));
        } else {
            final SocializeUser serverUser = (SocializeUser) params.get("serverUser");
            Logger.debug("ProcessPKInfoHandler.handle() - serverUser=" + serverUser);
            if (serverUser != null) {
                final Integer userId = serverUser.getId();
                new PKInfoService().findPKInfo(userId, new PKInfoFindCallback(chain, params));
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
