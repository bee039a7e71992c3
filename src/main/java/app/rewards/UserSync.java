/*
 * Sends a snapshot of the saved user's progress to the server. The local online time is updated
 * first, and the upload happens only when a login service exists and reports a signed-in user.
 */
package app.rewards;

import cn.lorrolix.restful.entity.SocializeUser;

import com.lorrolix.framework.LorroLix;

import app.login.LoginService;

public final class UserSync {
    public static void syncUser() {
        GameDataStore.getInstance().updateOnlineTime2();
        LoginService loginService = LorroLix.loginService;
        if (loginService != null && ((LoginService) loginService).isLoggedIn()) {
            SocializeUser saved = GameDataStore.getInstance().loadSaveData().user;
            // A fresh object is used so that only the copied fields go to the server. Any other
            // fields of the saved user are not sent.
            SocializeUser user = new SocializeUser();
            user.setId(saved.getId());
            user.setPassLevel(saved.getPassLevel());
            user.setChallengeLevel(saved.getChallengeLevel());
            user.setScore(saved.getScore());
            user.setCoin(saved.getCoin());
            user.setSavingCoin(saved.getSavingCoin());
            user.setStar(saved.getStar());
            user.setBoosterInfo(saved.getBoosterInfo());
            user.setSuccTimes(saved.getSuccTimes());
            user.setFailTimes(saved.getFailTimes());
            user.setTotalTimes(saved.getTotalTimes());
            user.setOnlineTime(saved.getOnlineTime());
            // Passing a null callback means the result of the update is not handled here.
            app.net.ApiConfig.userService.updateUser(user, null);
        }
    }
}
