package app.util;

import com.badlogic.gdx.Preferences;

/**
 * Reads and writes libGDX Preferences. A writer flushes the file only when flush is true, so a
 * caller can write several values and flush once.
 */
public class PrefsUtil {

    public static String getString(Preferences prefs, String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    /** 0 when the key is absent. */
    public static int getInt(Preferences prefs, String key) {
        return prefs.getInteger(key, 0);
    }

    /** The default comes first. */
    public static long getLong(long defValue, Preferences prefs, String key) {
        return prefs.getLong(key, defValue);
    }

    public static boolean getBoolean(Preferences prefs, String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public static void putInt(Preferences prefs, String key, int value, boolean flush) {
        prefs.putInteger(key, value);
        if (flush) prefs.flush();
    }

    public static void putString(Preferences prefs, String key, String value, boolean flush) {
        prefs.putString(key, value);
        if (flush) prefs.flush();
    }

    public static void putLong(Preferences prefs, String key, long value, boolean flush) {
        prefs.putLong(key, value);
        if (flush) prefs.flush();
    }

    public static void putBoolean(Preferences prefs, String key, boolean value, boolean flush) {
        prefs.putBoolean(key, value);
        if (flush) prefs.flush();
    }
}
