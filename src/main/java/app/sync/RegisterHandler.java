/*
 * Chain step that merges the saved local profile with the server account after a social login.
 * With no server account, it builds one from the social user plus the local progress and flags
 * firstLogin. With an existing account, it makes the server user the local user, sends it back
 * through updateUser when the head picture or pass level calls for a sync, and stores the vip
 * level in preferences. A missing social user ends the chain with a login failure and logout.
 */
package app.sync;

import cn.lorrolix.restful.entity.SocializeUser;

import app.rewards.GameDataStore;
import app.rewards.VipManager;
import app.ui2.CallbackAdapter;
import app.login.LoginService;
import com.lorrolix.framework.LorroLix;
import app.user.GameUser;
import app.net.ApiConfig;
import app.chain.ChainHandler;
import app.util.Logger;
import app.util.PrefsUtil;

import java.util.Map;

public final class RegisterHandler extends ChainHandler {

	@Override
	public void handle(Map<String, Object> params, CallbackAdapter handler) {
		// Both users come from params; localUser is the saved profile whose progress may be
		// carried over.
		SocializeUser socializeUser = (SocializeUser) params.get("socializeUser");
		SocializeUser serverUser = (SocializeUser) params.get("serverUser");
		GameDataStore gs = GameDataStore.getInstance();
		GameUser saveData = gs.loadSaveData();
		SocializeUser localUser = saveData.user;

		Logger.debug("RegisterHandler.handle() - socializeUser=" + socializeUser + ",serverUser=" + serverUser);

		// This defaults to false and only the new-user branch sets it to true, so every path here
		// leaves the key set.
		params.put("firstLogin", false);
		if (socializeUser != null) {
			if (serverUser == null) {
				// 第一次登陆用户
				params.put("firstLogin", true);
				SocializeUser user = socializeUser;
				// The new account takes over the local pass and challenge levels, score,
				// currencies, boosters, ad setting, head picture, play counts and beginner pack.
				user.setPassLevel(localUser.getPassLevel());
				user.setChallengeLevel(localUser.getChallengeLevel());
				user.setScore(localUser.getScore());
				user.setCoin(localUser.getCoin());
				user.setStar(localUser.getStar());
				user.setSavingCoin(localUser.getSavingCoin());
				user.setBoosterInfo(localUser.getBoosterInfo());
				user.setRemoveAd(localUser.getRemoveAd());
				user.setHeadPicFileName(localUser.getHeadPicFileName());
				user.setSuccTimes(localUser.getSuccTimes());
				user.setFailTimes(localUser.getFailTimes());
				user.setTotalTimes(localUser.getTotalTimes());
				user.setOnlineTime(localUser.getOnlineTime());
				user.setBeginnerPack(localUser.getBeginnerPack());
				
				// SaveAlroBexCallback decides the rest: it stores the new id and advances, or it
				// fails the login.
				ApiConfig.userService.saveUser(user, new SaveAlroBexCallback(user, saveData, handler, params));
			} else {
				// exist server user
				// sync when the server head picture is not a default one or the pass levels differ
				boolean changeHeadFile = serverUser.getHeadPicFileName() == null || !serverUser.getHeadPicFileName().startsWith("head");
				// For example, a head file named "head3" alone does not force a sync, but a null
				// name or one not starting with "head" does.
				boolean syncData = changeHeadFile;
				Integer serverLevel = serverUser.getPassLevel();
				Integer savedLevel = localUser.getPassLevel();
				// Two null levels count as equal, as do two equal values; a null on one side only
				// counts as a difference and forces a sync.
				boolean equals = serverLevel == null && savedLevel == null
						|| serverLevel != null && savedLevel != null && serverLevel.equals(savedLevel);
				if (!equals) {
					syncData = true;
				}
				// The server user's boosters stand, as its coins do: saveSaveData would write the local
				// counts over its boosterInfo.
				saveData.boosters.clear();
				if (syncData) {
					Integer serverLevel2 = serverUser.getPassLevel();
					Integer savedLevel2 = localUser.getPassLevel();
					// This repeats the level test, so the level merge runs only when the levels
					// differ, not when only the head file triggered the sync.
					if(!(serverLevel2 == null && savedLevel2 == null
							|| serverLevel2 != null && savedLevel2 != null && serverLevel2.equals(savedLevel2))){
						Integer passLevel = serverUser.getPassLevel();
						Integer localLevel = localUser.getPassLevel();
						// The higher non-null level wins: server 12 and local 15 give 15; server
						// null and local 15 give 15; server 12 and local null keep 12.
						if(passLevel==null || localLevel != null && localLevel>passLevel){
							passLevel = localLevel;
						}
						serverUser.setPassLevel(passLevel);
					}

					// sync to service
					saveData.user = serverUser;
					// The local save comes first; the chain advances only when updateUser answers,
					// through ContinueCallback.
					gs.saveSaveData(saveData);
					ApiConfig.userService.updateUser(serverUser, new ContinueCallback(handler, params));

				} else {
					// sync to config store
					saveData.user = serverUser;
					gs.saveSaveData(saveData);
					// Nothing needs sending, so the chain advances at once, before the vip write
					// below.
					handler.advance(params);
				}
				
				VipManager vipManager = VipManager.getInstance();
				// A null server vip is stored as 0.
				PrefsUtil.putInt(vipManager.prefs, "vip", serverUser.getVip() != null ? serverUser.getVip() : 0, true);
				
			}

		} else {
			// Without a social user, login cannot go on: flag failure, log out and notify the
			// listener instead of advancing.
			params.put("result", false);
			params.put("msg", "vstring/msg_login_failed");
			((LoginService) LorroLix.loginService).logout();
			handler.notifyListener(params);
			
		}
	}
}
