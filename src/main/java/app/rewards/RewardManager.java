/*
 * Singleton holding two fixed reward groups, normal at 100 coins and bonus at 300, plus static
 * helpers. randomLuckyNumbers draws one number from each of five ranges, skipping multiples of 20,
 * and joinNumbers turns the result into a comma list. formatDuration renders milliseconds as
 * HH:MM:SS, and getTimeUntilDayEnd uses it for the time left until 23:59:59 of TimeUtil's current
 * date.
 */
package app.rewards;

import cn.lorrolix.reward.RewardType;

import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.math.MathUtils;

import app.reward.data.Reward;
import app.reward.data.RewardGroup;
import app.time.TimeUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public final class RewardManager {
    public static int version = 2;
    public static RewardManager instance;
    public final SimpleDateFormat dateFormat;
    public final SimpleDateFormat dateTimeFormat;
    public final Preferences prefs;

    public RewardGroup normalRewards;
    public RewardGroup bonusRewards;

    public static synchronized RewardManager getInstance(){
        if(instance == null){
            instance = new RewardManager();
        }
        return instance;
    }

    public RewardManager(){
        dateFormat = new SimpleDateFormat("yyyyMMdd");
        dateTimeFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        prefs = GameDataStore.getInstance().settingsPrefs;
        normalRewards = new RewardGroup();
        bonusRewards = new RewardGroup();

        List<Reward> rewards = new ArrayList<>();
        rewards.add(new Reward(RewardType.coin, 100));
        // This local shadows the field of the same name, which is why the field assignment below
        // uses this.
        List<Reward> bonusRewards = new ArrayList<>();
        bonusRewards.add(new Reward(RewardType.coin, 300));

        this.normalRewards.rewards = rewards;
        this.bonusRewards.rewards = bonusRewards;
    }

    /**
     * 在五个区间内各随机取一个不是 20 倍数的数
     */
    public static ArrayList randomLuckyNumbers(){
        ArrayList list = new ArrayList();
        ArrayList numbers = new ArrayList();
        // The range 51 to 200 has 150 numbers, less the 8 multiples of 20 from 60 to 200, leaving
        // 142 candidates; MathUtils.random(int, int) includes both bounds, hence size - 1.
        for(int i = 51; i <= 200; i++){
            if(i % 20 != 0) {
                numbers.add(i);
            }
        }
        list.add(numbers.get(MathUtils.random(0, numbers.size() - 1)));

        numbers = new ArrayList();
        for(int i = 201; i <= 350; i++){
            if(i % 20 != 0) {
                numbers.add(i);
            }
        }
        list.add(numbers.get(MathUtils.random(0, numbers.size() - 1)));

        numbers = new ArrayList();
        for(int i = 351; i <= 500; i++){
            if(i % 20 != 0) {
                numbers.add(i);
            }
        }
        list.add(numbers.get(MathUtils.random(0, numbers.size() - 1)));

        numbers = new ArrayList();
        for(int i = 501; i <= 700; i++){
            if(i % 20 != 0) {
                numbers.add(i);
            }
        }
        list.add(numbers.get(MathUtils.random(0, numbers.size() - 1)));

        numbers = new ArrayList();
        // The last range, 701 to 5920, is far wider than the others, so draws from it spread over
        // many more values.
        for(int i = 701; i <= 5920; i++){
            if(i % 20 != 0) {
                numbers.add(i);
            }
        }
        list.add(numbers.get(MathUtils.random(0, numbers.size() - 1)));

        return list;
    }

    public static String joinNumbers(ArrayList list) {
        Iterator iter = list.iterator();
        String str = "";
        while(iter.hasNext()){
            Integer number = (Integer) iter.next();
            str += number + ",";
        }
        // Removes the trailing comma; the list must hold at least one number, because for an empty
        // list substring(0, -1) throws.
        return str.substring(0, str.length()-1);
    }

    public static String formatDuration(long duration) {
        // Example: 3725000 ms is 3725 s, giving hr 1, min 2, sec 5 and so "01:02:05"; hours do not
        // wrap, so 100 hours prints as "100".
        int sec = (int) (duration / 1000);
        int hr = sec / 3600;
        int min = sec / 60 % 60;
        sec = sec % 60;
        String str1 = hr < 10 ? "0"+hr : hr+"";
        String str2 = min < 10 ? "0"+min : min+"";
        String str3 = sec < 10 ? "0"+sec : sec+"";
        return str1+":"+str2+":"+str3;
    }

    public final String getTimeUntilDayEnd(){
        try {
            Date dt = TimeUtil.currentDate();
            String date = dateFormat.format(dt);
            // The end is the day's last whole second, so at 22:30:00 the result is "01:29:59".
            String end = date+"235959";
            long duration = dateTimeFormat.parse(end).getTime() - dt.getTime();
            return formatDuration(duration);
        }catch(Exception e){
            e.printStackTrace();
            return "";
        }
    }
}
