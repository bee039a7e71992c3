/*
 * Works out weekend-event timing and win-streak state from the current time. Friday, Saturday and
 * Sunday count as the weekend, and the event always ends at 23:59:59 on Sunday. The countdown text
 * and the weekend check use the same day-of-week test. The singleton reads win-streak values from
 * the shared settings preferences and resets them in place once they have gone stale.
 */
package app.rewards;

import com.badlogic.gdx.Preferences;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import config.Flags;
import app.path.EventKeys;
import app.time.TimeUtil;
import app.util.PrefsUtil;

public final class EventManager {
    public static EventManager instance;
    public final Preferences prefs;

    public static synchronized EventManager getInstance() {
        if (instance == null) {
            instance = new EventManager();
        }
        return instance;
    }
    public EventManager() {
        new SimpleDateFormat("yyyyMMdd");
        // These are the same settings preferences object that VipManager and MultiCallback kind 0
        // use.
        this.prefs = GameDataStore.getInstance().settingsPrefs;
    }

    public static String getCountdownText() {

        Date currentDate = TimeUtil.currentDate();
        Calendar currentTimeCal = Calendar.getInstance();
        currentTimeCal.setTimeInMillis(TimeUtil.now());
        // setTime overrides the millis set on the previous line, so currentDate alone decides the
        // day.
        currentTimeCal.setTime(currentDate);
        // Calendar field 7 is DAY_OF_WEEK, which runs from Sunday=1 to Saturday=7. Subtracting 1
        // gives 0=Sunday, 5=Friday and 6=Saturday.
        int dayOfWeek = currentTimeCal.get(7) - 1;
        if (dayOfWeek < 0) {
            dayOfWeek = 0;
        }
        // Any weekday from Monday to Thursday falls through and returns the empty string.
        if (dayOfWeek == 0 || dayOfWeek == 5 || dayOfWeek == 6) {
            Calendar endTimeCal = Calendar.getInstance();
            endTimeCal.setTimeInMillis(TimeUtil.now());
            if (dayOfWeek == 0) {

                endTimeCal.setTimeInMillis(TimeUtil.now());
            } else if (dayOfWeek == 5) {
                // Friday moves forward two days and Saturday one day, so the end day is always
                // Sunday.
                endTimeCal.setTimeInMillis(TimeUtil.now() + 172800000L);
            } else if (dayOfWeek == 6) {
                endTimeCal.setTimeInMillis(TimeUtil.now() + 86400000L);
            }
            // Fields 11, 12 and 13 are HOUR_OF_DAY, MINUTE and SECOND, so the end becomes 23:59:59
            // on that day. Milliseconds are left as they were.
            endTimeCal.set(11, 23);
            endTimeCal.set(12, 59);
            endTimeCal.set(13, 59);
            long endMillis = endTimeCal.getTimeInMillis();
            long currentMillis = TimeUtil.currentDate().getTime();
            long remainingMillis = endMillis - currentMillis;
            // A remaining time of zero or less yields the empty string.
            if (!(remainingMillis <= 0)) {
                // For example, 90,000,000 ms is 90,000 s, which is 25 h, so the result is "1d 1h".
                // 5,400 s gives "1h 30m". 125 s gives "02:05".
                int totalSeconds = (int) (remainingMillis / 1000);
                int totalHours = totalSeconds / 3600;
                int days = totalHours / 24;
                if (days >= 1) {
                    return days + "d " + (totalHours % 24) + "h";
                } else {
                    int minutes = totalSeconds / 60 % 60;
                    if (totalHours >= 1) {
                        return totalHours + "h " + minutes + "m";
                    } else {
                        int seconds = totalSeconds % 60;
                        return EventKeys.concat((minutes < 10 ? "0" + minutes : "" + minutes), ":", (seconds < 10 ? "0" + seconds : "" + seconds));
                    }
                }
            }
        }
        return "";
    }
    public static boolean isWeekend() {
        // When this flag is set, the weekend is off regardless of the date.
        if (Flags.weekendEventDisabled) {
            return false;
        }
        Date currentDate = TimeUtil.currentDate();
        Calendar currentTimeCal = Calendar.getInstance();
        currentTimeCal.setTimeInMillis(TimeUtil.now());
        currentTimeCal.setTime(currentDate);
        int dayOfWeek = currentTimeCal.get(7) - 1;
        if (dayOfWeek < 0) {
            dayOfWeek = 0;
        }
        return dayOfWeek == 0 || dayOfWeek == 5 || dayOfWeek == 6;
    }

    public static boolean isLevelFifteenReached() {
        return GameDataStore.getInstance().loadSaveData().user.getPassLevel().intValue() >= 15;
    }

    public final int getWinStreakLevels() {
        // A stored time of 0 means no win has been recorded. The stored level count is then forced
        // back to 0.
        long lastWinTime = PrefsUtil.getLong(0L, this.prefs, "winStreakLastWinTime");
        if (lastWinTime == 0) {
            PrefsUtil.putInt(this.prefs, "winStreakLevels", 0, true);
            return 0;
        } else if (TimeUtil.now() - lastWinTime >= 259200000) {
            PrefsUtil.putInt(this.prefs, "winStreakLevels", 0, true);
            return 0;
        } else {
            return PrefsUtil.getInt(this.prefs, "winStreakLevels");
        }
    }
}
