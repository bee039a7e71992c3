/*
 * Holds a fixed seven-day table of check-in reward groups and reads the check-in history kept in
 * the shared settings preferences. The history is a comma-separated string of yyyyMMdd dates under
 * the key "dailyCheckIn". canCheckIn takes the last date and compares it with TimeUtil's current
 * time. getReward turns a day index into that day's group and falls back to day one outside 0 to
 * 6. getInstance creates one shared instance lazily, though the constructor is public too.
 */
package app.rewards;

import cn.lorrolix.reward.RewardType;

import com.badlogic.gdx.Preferences;

import app.common.ActionFactory;
import app.util.PrefsUtil;
import app.reward.data.Reward;
import app.reward.data.RewardGroup;
import app.time.TimeUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 签到
 */
public final class CheckInManager {
    public static CheckInManager instance;
    /**
     * Despite the name the pattern has no time part, so a parsed date is midnight at the start of
     * that day.
     */
    public final SimpleDateFormat dateTimeFormat;
    /**
     * Holds RewardGroup objects, indexes 0 to 6 for days one to seven; it is a raw list, so
     * callers must cast.
     */
    public final ArrayList checkedDays;
    public final Preferences prefs;

    public static synchronized CheckInManager getInstance(){
        if(instance == null){
            instance = new CheckInManager();
        }
        return instance;
    }

    public CheckInManager(){
        dateTimeFormat = new SimpleDateFormat("yyyyMMdd");
        checkedDays = new ArrayList();
        // Check-in data lives in the same Preferences object as GameDataStore's settings.
        prefs = GameDataStore.getInstance().settingsPrefs;

        RewardGroup rewards;
        List<Reward> rewardList;

        // Each labeled block appends one group, so the order of the blocks sets the day index; an
        // eighth block would never be returned, because getReward falls back to day one at index 7
        // or above.
        day1:
        {
            rewards = new RewardGroup();
            rewardList = new ArrayList<>();
            rewardList.add(new Reward(RewardType.coin, 100));
            rewardList.add(new Reward(RewardType.boosterA, 1));
            rewards.rewards = rewardList;
            checkedDays.add(rewards);
        }

        day2:
        {
            rewards = new RewardGroup();
            rewardList = new ArrayList<>();
            rewardList.add(new Reward(RewardType.coin, 200));
            rewardList.add(new Reward(RewardType.boosterB, 1));
            rewards.rewards = rewardList;
            checkedDays.add(rewards);
        }
        day3:
        {
            rewards = new RewardGroup();
            rewardList = new ArrayList<>();
            rewardList.add(new Reward(RewardType.coin, 200));
            rewardList.add(new Reward(RewardType.boosterC, 1));
            rewardList.add(new Reward(RewardType.unlimitedLife30Min, 1));
            rewards.rewards = rewardList;
            checkedDays.add(rewards);
        }

        day4:
        {
            rewards = new RewardGroup();
            rewardList = new ArrayList<>();
            rewardList.add(new Reward(RewardType.coin, 200));
            rewardList.add(new Reward(RewardType.boosterA, 1));
            rewardList.add(new Reward(RewardType.boosterB, 1));
            rewards.rewards = rewardList;
            checkedDays.add(rewards);
        }
        day5:
        {
            rewards = new RewardGroup();
            rewardList = new ArrayList<>();
            rewardList.add(new Reward(RewardType.coin, 300));
            rewardList.add(new Reward(RewardType.boosterA, 1));
            rewardList.add(new Reward(RewardType.boosterC, 1));
            rewards.rewards = rewardList;
            checkedDays.add(rewards);
        }

        day6:
        {
            rewards = new RewardGroup();
            rewardList = new ArrayList<>();
            rewardList.add(new Reward(RewardType.coin, 400));
            rewardList.add(new Reward(RewardType.boosterA, 1));
            rewardList.add(new Reward(RewardType.boosterB, 1));
            rewardList.add(new Reward(RewardType.boosterC, 1));
            rewards.rewards = rewardList;
            checkedDays.add(rewards);
        }

        day7:
        {
            rewards = new RewardGroup();
            rewardList = new ArrayList<>();
            rewardList.add(new Reward(RewardType.coin, 500));
            rewardList.add(new Reward(RewardType.boosterA, 1));
            rewardList.add(new Reward(RewardType.boosterB, 1));
            rewardList.add(new Reward(RewardType.boosterC, 1));
            rewardList.add(new Reward(RewardType.unlimitedLife30Min, 1));
            rewards.rewards = rewardList;
            checkedDays.add(rewards);
        }
    }

    /**
     * 距上次签到是否已满一天
     */
    public final boolean canCheckIn() {
        try {
            ArrayList history = getCheckInHistory();
            boolean ret = true;
            if (!history.isEmpty()) {
                // The last entry is taken as the latest check-in, so entries must be stored in
                // time order.
                String date = (String) history.get(history.size() - 1);
                long checkedAt = dateTimeFormat.parse(date).getTime();
                // Because the stored date parses to midnight, the 24-hour window runs from the
                // start of the check-in day: a check-in at 15:00 on one day allows the next from
                // midnight, nine hours later.
                long diff = TimeUtil.currentDate().getTime() - checkedAt;

                if (diff < 86400000L) {
                    ret = false;
                }
            }
            return ret;
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
    }

    public final ArrayList getCheckInHistory() {
        ArrayList list = new ArrayList();
        // Null is the default when the key is missing; only a value that passes
        // ActionFactory.isPresent is split.
        String history = PrefsUtil.getString(prefs, "dailyCheckIn", null);
        if (ActionFactory.isPresent(history)) {
            if (history.contains(",")) {
                // String.split drops trailing empty strings, so a value like "20240101," still
                // yields one entry.
                String[] strs = history.split(",");
                for (String s : strs) {
                    list.add(s);
                }
            } else {
                list.add(history);
            }
        }
        return list;
    }

    public final RewardGroup getReward(int checkedDays) {
        RewardGroup first = (RewardGroup) this.checkedDays.get(0);
        // Example: getReward(3) returns the day-four group, while getReward(7) or getReward(-1)
        // returns day one.
        if(checkedDays < 0 || checkedDays >= 7){
            return first;
        }

        return (RewardGroup) this.checkedDays.get(checkedDays);
    }
}
