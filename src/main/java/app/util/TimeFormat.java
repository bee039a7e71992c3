package app.util;

import app.common.ActionFactory;

/**
 * Durations as text.
 */
public class TimeFormat {

    /** A time field such as "08"; 0 when it is not a number. */
    public static int parseInt(String text) {
        return ActionFactory.parseIntOrDefault(text, 0);
    }

    /** Minutes and seconds, e.g. 125000 ms gives "02:05". Negative time counts as 0. */
    public static String format(long ms) {
        long seconds = Math.max(0L, ms) / 1000L;
        return two(seconds / 60L) + ":" + two(seconds % 60L);
    }

    /** Hours, minutes and seconds, e.g. 3725000 ms gives "01:02:05". Negative time counts as 0. */
    public static String formatDuration(long ms) {
        long seconds = Math.max(0L, ms) / 1000L;
        return two(seconds / 3600L) + ":" + two(seconds / 60L % 60L) + ":" + two(seconds % 60L);
    }

    private static String two(long v) {
        return v < 10 ? "0" + v : String.valueOf(v);
    }
}
