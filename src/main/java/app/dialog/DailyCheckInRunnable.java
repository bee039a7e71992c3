/*
 * Records today's check-in in CheckInManager's history and saves the whole history as one
 * comma-joined string under the "dailyCheckIn" preference. A history of one to six entries is
 * cleared first when its last entry is more than two days old. A history of seven or more is
 * cleared so a new seven-day cycle starts. Any exception from parsing or storing is printed and
 * swallowed, and the dialog's close button is shown either way.
 */
package app.dialog;

import app.rewards.CheckInManager;
import app.time.TimeUtil;
import app.util.PrefsUtil;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Iterator;

public final class DailyCheckInRunnable implements Runnable
{
    public final DailyCheckinDialog owner;

    public DailyCheckInRunnable(final DailyCheckinDialog dialog)
    {
        this.owner = dialog;
    }

    @Override
    public void run()
    {
        final DailyCheckinDialog dialog = this.owner;
        final CheckInManager mgr = CheckInManager.getInstance();
        try
        {
            final ArrayList<String> checkedDays = mgr.getCheckInHistory();
            int count = checkedDays.size();
            final DateFormat df = mgr.dateTimeFormat;
            final CheckInManager mgrRef = mgr;
            historyCheck:
            {
                if (count > 0)
                {
                    final int size = checkedDays.size();
                    // count is reused here as the seven-entry cycle length.
                    count = 7;
                    if (size < count)
                    {
                        // Reset the streak when the last check-in is more than two days old
                        final long lastTime = df.parse(checkedDays.get(checkedDays.size() - 1)).getTime();
                        final long now = TimeUtil.currentDate().getTime();
                        // 172800000 ms is 48 hours. For example, a last entry on day 1 at 08:00
                        // checked on day 3 at 09:00 is 49 hours old, so the history is cleared.
                        if (now - lastTime > 172800000L)
                        {
                            checkedDays.clear();
                        }
                        // The break skips the seven-entry clear, which cannot apply because the
                        // size is below seven.
                        break historyCheck;
                    }
                }
                if (checkedDays.size() >= 7)
                {
                    checkedDays.clear();
                }
            }
            // The new entry uses the same DateFormat that parses old entries, so the next run can
            // read it back.
            checkedDays.add(df.format(TimeUtil.now()));
            String encoded = new String();
            final Iterator<String> it = checkedDays.iterator();
            while (it.hasNext())
            {
                encoded = encoded + it.next() + ",";
            }
            // Drops the trailing comma: ["a","b"] builds "a,b," and is stored as "a,b". The list
            // is never empty here because an entry was just added.
            if (encoded.endsWith(","))
            {
                encoded = encoded.substring(0, encoded.length() - 1);
            }
            PrefsUtil.putString(mgrRef.prefs, "dailyCheckIn", encoded, true);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        // This sits outside the try, so the close button appears even when saving failed.
        dialog.close.setVisible(true);
    }
}
