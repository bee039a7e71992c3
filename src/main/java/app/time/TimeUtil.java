package app.time;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The game's clock.
 */
public class TimeUtil {

    /** Milliseconds since the epoch. */
    public static long now() {
        return System.currentTimeMillis();
    }

    public static Date currentDate() {
        return new Date(now());
    }

    /** The current time as text, e.g. "2024-05-01 13:45:10". */
    public static String timestampText() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(currentDate());
    }
}
