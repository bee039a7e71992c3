package app.rewards;

import android.view.View;

import app.time.TimeUtil;
import app.util.PrefsUtil;
import app.util.TimeFormat;

import com.badlogic.gdx.Preferences;

/**
 * Each method casts target to the type it needs, so an instance must only reach callers that
 * match the object it was built with. The kind-0 singleton holds the settings Preferences for the
 * offer countdown.
 */
public final class DelegatingCallback {
    public static DelegatingCallback instance;
    public final int kind;
    public Object target;

    /**
     * Every kind except 1 gets the settings Preferences as target, which getPreferentialTimeLeft
     * reads; kind 1 leaves target null. This calls GameDataStore.getInstance(), creating the store
     * if needed.
     */
    public DelegatingCallback(int i) {
        this.kind = i;
        if (i != 1) {
            target = GameDataStore.getInstance().settingsPrefs;
        }
    }
    public DelegatingCallback(int i, Object obj) {
        kind = i;
        target = obj;
    }
    public DelegatingCallback(int i, Object obj, int variant) {
        kind = i;
        target = obj;
    }

    public final void zza(View view) {
    }
    
    /**
     * The singleton uses kind 0, so its target is the settings Preferences.
     */
    public static synchronized DelegatingCallback getInstance() {
        if (instance == null) {
            instance = new DelegatingCallback(0);
        }
        return instance;
    }

    /**
     * target must be a Preferences. The deadline is now plus 86,400,000 ms (24 hours) and is
     * stored, so later calls count down to the same deadline; queried one hour after being set,
     * this returns 23 hours.
     */
    public String getPreferentialTimeLeft() {
        long preferentialTime = PrefsUtil.getLong(0L, (Preferences) target, "preferentialTime");
        // restart the one-day offer window when it is unset or has run out
        if (preferentialTime == 0 || preferentialTime - TimeUtil.now() <= 0) {
            preferentialTime = TimeUtil.now() + 1000 * 60 * 60 * 24;
            PrefsUtil.putLong((Preferences) target, "preferentialTime", preferentialTime, true);
        }
        return TimeFormat.formatDuration(preferentialTime - TimeUtil.now());
    }

}
