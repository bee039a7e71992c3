/*
 * Decides VIP reward and dialog timing from settings preferences and billing state. The daily
 * reward check compares a stored yyyyMMdd date with the current time. The dialog check first
 * excludes subscribers, then players below level 9, and finally spaces dialogs four hours apart
 * unless a new-start flag is set.
 */
package app.rewards;

import cn.lorrolix.entities.BuyCoinType;
import cn.lorrolix.frame.GameHolder;

import com.badlogic.gdx.Preferences;
import com.lorrolix.framework.LorroLix;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

import billing.BillingServiceImpl;
import services.BillingService;
import app.time.TimeUtil;
import app.util.Logger;
import app.util.PrefsUtil;

public final class VipManager {
    public static VipManager instance;
    public final Preferences prefs;
    public final SimpleDateFormat dateFormat;
    public VipManager() {
        this.dateFormat = new SimpleDateFormat("yyyyMMdd");
        this.prefs = GameDataStore.getInstance().settingsPrefs;
    }

    public static synchronized VipManager getInstance() {
        VipManager vipManager;
        synchronized (VipManager.class) {
            if (instance == null) {
                instance = new VipManager();
            }
            vipManager = instance;
        }
        return vipManager;
    }

    public final boolean isVipRewardDue() {
        // With no stored date, or a blank one, the reward counts as due.
        boolean due = true;
        try {
            String str = PrefsUtil.getString(this.prefs, "vipRewardDate", null);
            if (str != null && !"".equals(str.trim())) {
                // Parsing a yyyyMMdd string gives local midnight of the stored day.
                long lastReward = this.dateFormat.parse(str).getTime();
                long todayMillis = TimeUtil.currentDate().getTime();

                // The gap must be strictly more than 24 h. For example, midnight plus 25 h is due,
                // but exactly 24 h is not.
                due = todayMillis - lastReward > 86400000;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // An unparsable stored date makes the reward not due.
            due = false;
        }
        return due;
    }

    public static boolean shouldShowVipDialog() {
        if (getOnlineVip2() == 1) {
            return false;
        }
        if (GameDataStore.getInstance().loadSaveData().user.getPassLevel().intValue() < 9) {
            return false;
        }
        if (GameHolder.get().getBooleanValue("newStart", false)) {
            return true;
        }
        // 14,400,000 ms is four hours. When no time is stored, the default is 0, so the dialog
        // shows.
        return TimeUtil.now() - PrefsUtil.getLong(0L, (Preferences)GameDataStore.getInstance().settingsPrefs, "lastShowVipDialogTime") >= 14400000L;
    }

    public static int getOnlineVip2() {
        int temp = 0;
        BillingService billingService = LorroLix.billingService;
        if (billingService != null) {
            // This cast assumes the registered billing service is a BillingServiceImpl.
            ArrayList products = ((BillingServiceImpl) billingService).purchasedProductIds;
            // Owning any of the weekly, monthly or yearly product ids marks the user as VIP (1).
            // Otherwise the result is 0.
            if (products != null && (products.contains(BuyCoinType.weekly.produceId) || products.contains(BuyCoinType.monthly.produceId) || products.contains(BuyCoinType.yearly.produceId))) {
                temp = 1;
            }
        }
        Logger.log("getOnlineVip() - vip=" + temp);
        return temp;
    }
}
