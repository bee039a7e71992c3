package cn.lorrolix.pk.core.utils;

import com.badlogic.gdx.Preferences;

import app.common.ActionFactory;
import app.services.PreferencesFactory;
import app.util.PrefsUtil;
import cn.lorrolix.pk.core.entity.BoosterType;
import cn.lorrolix.pk.core.restful.entities.PKInfo;

/**
 * The player's PK record kept on this device (preferences "_pkInfo"), one key per PKInfo field.
 */
public final class PkUtils {

    private static PkUtils instance;

    public final Preferences prefs = PreferencesFactory.getPreferences("_pkInfo");

    public static PkUtils getInstance() {
        if (instance == null) {
            instance = new PkUtils();
        }
        return instance;
    }

    /**
     * A new player has a record of zeros.
     */
    public PKInfo getPkInfo() {
        PKInfo info = new PKInfo();
        info.setId(PrefsUtil.getInt(prefs, "id"));
        info.setUserId(PrefsUtil.getInt(prefs, "userId"));
        info.setPlayTimes(PrefsUtil.getInt(prefs, "playTimes"));
        info.setScore(PrefsUtil.getInt(prefs, "score"));
        info.setCrack(PrefsUtil.getInt(prefs, "crack"));
        info.setBoosterInfo(PrefsUtil.getString(prefs, "boosterInfo", ""));
        return info;
    }

    /**
     * Fields left null keep their stored value.
     */
    public void saveLocalPkInfo(PKInfo info) {
        putInt("id", info.getId());
        putInt("userId", info.getUserId());
        putInt("playTimes", info.getPlayTimes());
        putInt("score", info.getScore());
        putInt("crack", info.getCrack());
        if (info.getBoosterInfo() != null) {
            PrefsUtil.putString(prefs, "boosterInfo", info.getBoosterInfo(), false);
        }
        prefs.flush();
    }

    /**
     * The player's PK boosters, kept in the record's boosterInfo as "B1:2;B2:0" (code:count).
     */
    public int getBoosterCount(BoosterType type) {
        for (String part : PrefsUtil.getString(prefs, "boosterInfo", "").split(";")) {
            String[] kv = part.split(":");
            if (kv.length == 2 && kv[0].equals(type.code)) {
                return ActionFactory.parseIntOrDefault(kv[1], 0);
            }
        }
        return 0;
    }

    /**
     * Adds boosters of the type (a negative amount takes them) and saves the record, on the server
     * too when it has its id there.
     */
    public void addBooster(BoosterType type, int amount) {
        StringBuilder info = new StringBuilder();
        for (BoosterType t : BoosterType.values()) {
            if (t.basic) {
                int count = Math.max(0, getBoosterCount(t) + (t == type ? amount : 0));
                info.append(info.length() > 0 ? ";" : "").append(t.code).append(':').append(count);
            }
        }
        PKInfo pkInfo = getPkInfo();
        pkInfo.setBoosterInfo(info.toString());
        PkInfoSaver.save(pkInfo);
    }

    private void putInt(String key, Integer value) {
        if (value != null) {
            PrefsUtil.putInt(prefs, key, value, false);
        }
    }
}
