/*
 * Each method checks Gdx.app on every call, so messages sent before the application exists still
 * appear; errors and their stack traces then go to System.err, everything else to System.out.
 */
package app.util;

import com.badlogic.gdx.Gdx;

/**
 * The game's log. Wraps Gdx.app's log under one tag; before the app is up it prints to the console.
 */
public class Logger {
    public static final String TAG = "game";

    public static void debug(String msg) {
        if (Gdx.app != null) {
            Gdx.app.debug(TAG, msg);
        } else {
            System.out.println(TAG + ": " + msg);
        }
    }

    public static void log(String msg) {
        if (Gdx.app != null) {
            Gdx.app.log(TAG, msg);
        } else {
            System.out.println(TAG + ": " + msg);
        }
    }

    public static void warn(String msg) {
        // A warning is logged at the normal log level and is marked only by the "WARN " prefix.
        log("WARN " + msg);
    }

    public static void error(String msg) {
        if (Gdx.app != null) {
            Gdx.app.error(TAG, msg);
        } else {
            System.err.println(TAG + ": " + msg);
        }
    }

    public static void error(String msg, Throwable t) {
        if (Gdx.app != null) {
            Gdx.app.error(TAG, msg, t);
        } else {
            System.err.println(TAG + ": " + msg);
            if (t != null) t.printStackTrace();
        }
    }
}
