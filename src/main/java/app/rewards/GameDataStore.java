/*
 * Keeps the player's saved state in libGDX Preferences: settingsPrefs holds the profile, coins,
 * lives, boosters, flags and timers, and resultPrefs holds per-level attempt counts. One lazily
 * created singleton owns the stores, and other code reaches them through getInstance. loadSaveData
 * builds a GameUser through loadUser, and saveSaveData writes it back with one flush at the end.
 * Single-value helpers such as spendCoins, addBooster and putFlag each write one key and pass true
 * as the last argument. updateOnlineTime2 chains load, add elapsed time, save and restamp
 * "startTime", so its steps must stay in that order.
 */
package app.rewards;

import app.common.ActionFactory;
import app.time.TimeUtil;
import app.user.GameUser;
import app.model.LevelResult;
import app.services.PreferencesFactory;
import app.util.Logger;
import app.util.PrefsUtil;
import app.util.TimeFormat;
import cn.lorrolix.entities.BoosterType;
import cn.lorrolix.restful.entity.SocializeUser;

import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.math.MathUtils;

import java.text.SimpleDateFormat;

public final class GameDataStore {
	public static GameDataStore instance;
	/**
	 * Day stamp for the daily ad counters, which store "yyyyMMdd,count" and compare the stamp with
	 * the formatted current time.
	 */
	public final SimpleDateFormat dateFormat;
	public final Preferences settingsPrefs;
	public final Preferences dataPrefs;
	public final Preferences resultPrefs;

	public GameDataStore() {
		dateFormat = new SimpleDateFormat("yyyyMMdd");
		settingsPrefs = PreferencesFactory.getPreferences("_gameSetting");
		dataPrefs = PreferencesFactory.getPreferences("_gameData");
		resultPrefs = PreferencesFactory.getPreferences("_gameResult");
	}

	/**
	 * Synchronized lazy creation, so concurrent first callers share one instance and one set of
	 * Preferences; the kind-0 DelegatingCallback also reads settingsPrefs from here.
	 */
	public static synchronized GameDataStore getInstance() {
		if (instance == null) {
			instance = new GameDataStore();
		}
		return instance;
	}

	/**
	 * Nullable Integer getters on SocializeUser pass through here, so a null value is stored as 0
	 * instead of failing when it is unboxed for putInt.
	 */
	public static int intOrZero(Integer value) {
		return value != null ? value.intValue() : 0;
	}

	/**
	 * The number comes from the display name's hash when one exists, so the same name always maps
	 * to the same picture; for example "A" has hashCode 65, 65 % 55 + 1 = 11, giving "head11".
	 * Only a null name uses a random number in 1..55.
	 */
	public static String defaultHeadPicName(SocializeUser user) {
		String username = user.getDisplayName();
		int rand = MathUtils.random(1, 55);
		if (username != null) {
			rand = Math.abs(username.hashCode()) % 55 + 1;
		}
		return "head" + rand;
	}

	/**
	 * The balance is clamped at zero: with 30 coins, spending 50 stores 0 rather than -20.
	 */
	public final void spendCoins(int amount) {
		int coins = getCoins();
		coins -= amount;
		coins = coins >= 0 ? coins : 0;
		PrefsUtil.putInt(settingsPrefs, "coins", coins, true);
	}

	public final boolean getFlag(String key, boolean defaultValue) {
		return PrefsUtil.getBoolean(settingsPrefs, key, defaultValue);
	}

	public final int getCoins() {
		return PrefsUtil.getInt(settingsPrefs, "coins");
	}

	/**
	 * Results are stored under the level number as "total|succ|fail". Returns null when the key is
	 * missing or empty, or when the value does not split into exactly three parts; a part that
	 * does not parse becomes 0.
	 */
	public final LevelResult getLevelResult(int passLevel) {
		LevelResult levelResult = null;

		String key = "" + passLevel;
		String value = PrefsUtil.getString(resultPrefs, key, null);
		if (value == null || "".equals(value)) {
			return levelResult;
		}

		// The pipe is escaped because split takes a regular expression, and an unescaped "|" would
		// split between every character.
		String[] values = value.split("\\|");
		if (values == null || values.length != 3) {
			return levelResult;
		}

		levelResult = new LevelResult();
		levelResult.level = passLevel;
		levelResult.totalTimes = ActionFactory.parseIntOrDefault(values[0], 0);
		levelResult.succTimes = ActionFactory.parseIntOrDefault(values[1], 0);
		levelResult.failTimes = ActionFactory.parseIntOrDefault(values[2], 0);
		levelResult.level = passLevel;
		return levelResult;
	}

	public final int getLives() {
		return PrefsUtil.getInt(settingsPrefs, "lives");
	}

	public final int getNextLevel() {
		return getPassLevel() + 1;
	}

	public final int getPassLevel() {
		return PrefsUtil.getInt(settingsPrefs, "passLevel");
	}

	public final int getSavingCoins() {
		return PrefsUtil.getInt(settingsPrefs, "savingCoins");
	}

	/**
	 * The stored value is "<day>,count". The count is returned only when the day equals today, so
	 * the counter acts as reset on a new day without being cleared. A value without a comma makes
	 * values[1] throw, which is caught and gives 0.
	 */
	public final int getDailyGridAdCount() {
		String value = PrefsUtil.getString(settingsPrefs, "watchAdAdd1Grid", null);
		if (value == null) {
			return 0;
		}
		try {
			String[] values = value.split(",");
			String date = values[0];
			int addGrids = ActionFactory.parseIntOrDefault(values[1], 0);
			String today = dateFormat.format(TimeUtil.now());
			if (today.equals(date)) {
				return addGrids;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * Same "<day>,count" rule as the grid counter, with one key per booster code.
	 */
	public final int getDailyBoosterAdCount(BoosterType boosterType) {
		String key = "watchAdBooster_" + boosterType.code;
		String value = PrefsUtil.getString(settingsPrefs, key, null);
		if (value == null) {
			return 0;
		}
		try {
			String[] values = value.split(",");
			String date = values[0];
			int addBoosters = ActionFactory.parseIntOrDefault(values[1], 0);
			String today = dateFormat.format(TimeUtil.now());
			if (today.equals(date)) {
				return addBoosters;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * Same "<day>,count" rule for lives earned by watching ads.
	 */
	public final int getDailyLifeAdCount() {
		String value = PrefsUtil.getString(settingsPrefs, "watchAdGetLives", null);
		if (value == null) {
			return 0;
		}
		try {
			String[] values = value.split(",");
			String date = values[0];
			int lives = ActionFactory.parseIntOrDefault(values[1], 0);
			String today = dateFormat.format(TimeUtil.now());
			if (today.equals(date)) {
				return lives;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	public final long getUnlimitedLifeExpireTime() {
		return PrefsUtil.getLong(0L, settingsPrefs, "unlimitedLifeExpireTime");
	}

	/**
	 * Read-modify-write on the key named by the booster code; a negative amount lowers the count
	 * and is not clamped.
	 */
	public final void addBooster(BoosterType boosterType, int amount) {
		int n = PrefsUtil.getInt(settingsPrefs, boosterType.code);
		amount += n;
		PrefsUtil.putInt(settingsPrefs, boosterType.code, amount, true);
	}

	public final void putFlag(String key, boolean flag) {
		PrefsUtil.putBoolean(settingsPrefs, key, flag, true);
	}

	/**
	 * Rebuilds the profile from separate settings keys, using the same key names that saveSaveData
	 * writes.
	 */
	public final SocializeUser loadUser() {
		SocializeUser user = new SocializeUser();

		user.setId(PrefsUtil.getInt(settingsPrefs, "id"));
		user.setChannalUserId(PrefsUtil.getString(settingsPrefs, "channalUserId", null));
		user.setChannalCode(PrefsUtil.getString(settingsPrefs, "channalCode", null));
		user.setUsername(PrefsUtil.getString(settingsPrefs, "username", null));
		user.setDisplayName(PrefsUtil.getString(settingsPrefs, "displayName", null));
		user.setGender(PrefsUtil.getInt(settingsPrefs, "gender"));
		user.setPassLevel(PrefsUtil.getInt(settingsPrefs, "passLevel"));
		user.setChallengeLevel(PrefsUtil.getInt(settingsPrefs, "challengeLevel"));
		user.setScore(PrefsUtil.getInt(settingsPrefs, "score"));
		user.setCoin(PrefsUtil.getInt(settingsPrefs, "coins"));
		user.setStar(PrefsUtil.getInt(settingsPrefs, "stars"));
		user.setSavingCoin(PrefsUtil.getInt(settingsPrefs, "savingCoins"));
		user.setHeadPicFileName(PrefsUtil.getString(settingsPrefs, "headPicFileName", null));
		user.setRemoveAd(PrefsUtil.getInt(settingsPrefs, "removeAd"));
		user.setBeginnerPack(PrefsUtil.getInt(settingsPrefs, "beginnerPack"));
		user.setCrack(PrefsUtil.getInt(settingsPrefs, "crack"));
		user.setOnlineTime(PrefsUtil.getString(settingsPrefs, "onlineTime", "00:00:00"));
		user.setSuccTimes(PrefsUtil.getInt(settingsPrefs, "succTimes"));
		user.setFailTimes(PrefsUtil.getInt(settingsPrefs, "failTimes"));
		user.setTotalTimes(PrefsUtil.getInt(settingsPrefs, "totalTimes"));

		String boosterInfo = "";
		BoosterType[] boosterTypes = BoosterType.values();
		int length = boosterTypes.length;
		int index = 0;
		BoosterType boosterType;
		// Builds "code:amount;code:amount" over every BoosterType, the same format saveSaveData
		// parses back.
		for (; index < length; ++index) {
			boosterType = boosterTypes[index];
			int amount = PrefsUtil.getInt(settingsPrefs, boosterType.code);
			boosterInfo = (new StringBuilder()).append(boosterInfo)
					.append(boosterType.code).append(":").append(amount).append(";").toString();
		}
		// Drops the separator left after the last pair; with no booster types the string stays
		// empty.
		if (boosterInfo.endsWith(";")) {
			boosterInfo = boosterInfo.substring(0, boosterInfo.length() - 1);
		}
		user.setBoosterInfo(boosterInfo);

		// A missing or blank name, or one not starting with "head", is replaced, so callers always
		// get a generated picture name.
		if (user.getHeadPicFileName() == null || "".equals(user.getHeadPicFileName().trim()) || !user.getHeadPicFileName().startsWith("head")) {
			user.setHeadPicFileName(defaultHeadPicName(user));
		}

		return user;
	}

	/**
	 * Combines loadUser with the life, timer and counter keys, and fills boosters with an entry
	 * for every BoosterType.
	 */
	public final GameUser loadSaveData() {
		GameUser gameUser = new GameUser();

		gameUser.user = loadUser();

		gameUser.lives = PrefsUtil.getInt(settingsPrefs, "lives");
		gameUser.initLives = PrefsUtil.getBoolean(settingsPrefs, "initLives", false);
		gameUser.lastPlayTime = PrefsUtil.getLong(0L, settingsPrefs, "lastPlayTime");
		gameUser.lastLostLifeTime = PrefsUtil.getLong(0L, settingsPrefs, "lastLostLifeTime");
		gameUser.comment = PrefsUtil.getInt(settingsPrefs, "comment");
		gameUser.language = PrefsUtil.getString(settingsPrefs, "language", "");
		gameUser.winCount = PrefsUtil.getInt(settingsPrefs, "winCount");

		BoosterType[] boosterTypes = BoosterType.values();
		int length = boosterTypes.length;
		int index = 0;
		BoosterType boosterType;
		for (; index < length; ++index) {
			boosterType = boosterTypes[index];

			// The same booster keys feed both user.boosterInfo and this map, so the two agree
			// right after loading.
			int amount = PrefsUtil.getInt(settingsPrefs, boosterType.code);
			gameUser.boosters.put(boosterType, amount);
		}

		return gameUser;
	}

	/**
	 * Every put passes false, and the single flush at the end commits the whole profile at once.
	 */
	public final void saveSaveData(GameUser gameUser) {
		SocializeUser user = gameUser.user;

		Logger.log("saveCurrUser() - user=" + user);

		// Runs before the writes so the stored headPicFileName is the generated one when the
		// current value fails the check.
		if (user.getHeadPicFileName() == null || "".equals(user.getHeadPicFileName().trim()) || !user.getHeadPicFileName().startsWith("head")) {
			user.setHeadPicFileName(defaultHeadPicName(user));
		}

		// Nulls are written as 0 or "" because the getters may return null.
		PrefsUtil.putInt(settingsPrefs, "id", intOrZero(user.getId()), false);
		PrefsUtil.putInt(settingsPrefs, "winCount", gameUser.winCount, false);
		PrefsUtil.putString(settingsPrefs, "channalUserId",
				user.getChannalUserId() != null ? user.getChannalUserId() : "", false);
		PrefsUtil.putString(settingsPrefs, "channalCode",
				user.getChannalCode() != null ? user.getChannalCode() : "", false);
		PrefsUtil.putString(settingsPrefs, "username",
				user.getUsername() != null ? user.getUsername() : "", false);
		PrefsUtil.putString(settingsPrefs, "displayName",
				user.getDisplayName() != null ? user.getDisplayName() : "", false);
		PrefsUtil.putInt(settingsPrefs, "gender", intOrZero(user.getGender()), false);
		PrefsUtil.putInt(settingsPrefs, "passLevel", intOrZero(user.getPassLevel()), false);
		PrefsUtil.putInt(settingsPrefs, "challengeLevel", intOrZero(user.getChallengeLevel()), false);
		PrefsUtil.putInt(settingsPrefs, "score", intOrZero(user.getScore()), false);
		PrefsUtil.putInt(settingsPrefs, "coins", intOrZero(user.getCoin()), false);
		PrefsUtil.putInt(settingsPrefs, "stars", intOrZero(user.getStar()), false);
		PrefsUtil.putInt(settingsPrefs, "savingCoins", intOrZero(user.getSavingCoin()), false);
		PrefsUtil.putString(settingsPrefs, "headPicFileName",
				user.getHeadPicFileName() != null ? user.getHeadPicFileName() : "", false);
		PrefsUtil.putInt(settingsPrefs, "removeAd", intOrZero(user.getRemoveAd()), false);
		PrefsUtil.putInt(settingsPrefs, "beginnerPack", intOrZero(user.getBeginnerPack()), false);
		PrefsUtil.putInt(settingsPrefs, "crack", intOrZero(user.getCrack()), false);
		PrefsUtil.putString(settingsPrefs, "onlineTime",
				user.getOnlineTime() != null ? user.getOnlineTime() : "", false);
		PrefsUtil.putInt(settingsPrefs, "succTimes", intOrZero(user.getSuccTimes()), false);
		PrefsUtil.putInt(settingsPrefs, "failTimes", intOrZero(user.getFailTimes()), false);
		PrefsUtil.putInt(settingsPrefs, "totalTimes", intOrZero(user.getTotalTimes()), false);

		// Each "code:amount" entry writes the amount to the key named by its code; entries without
		// ":" are skipped. An entry such as "x:" splits to one element, throws on index 1, and the
		// catch stops the remaining entries.
		String boosterInfo = user.getBoosterInfo();
		if (boosterInfo != null && !"".equals(boosterInfo)) {
			try {
				if (boosterInfo.contains(";")) {
					String[] infos = boosterInfo.split(";");
					int length = infos.length;
					int index = 0;
					for (; index < length; ++index) {
						String info = infos[index];
						if (!info.contains(":")) {
							continue;
						}
						String[] boosterInfos = info.split(":");
						PrefsUtil.putInt(settingsPrefs, boosterInfos[0], ActionFactory.parseIntOrDefault(boosterInfos[1], 0), false);
					}
				} else if (boosterInfo.contains(":")) {
					String[] boosterInfos = boosterInfo.split(":");
					PrefsUtil.putInt(settingsPrefs, boosterInfos[0], ActionFactory.parseIntOrDefault(boosterInfos[1], 0), false);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		PrefsUtil.putInt(settingsPrefs, "lives", gameUser.lives, false);
		PrefsUtil.putBoolean(settingsPrefs, "initLives", gameUser.initLives, false);

		PrefsUtil.putLong(settingsPrefs, "lastPlayTime", gameUser.lastPlayTime, false);
		PrefsUtil.putLong(settingsPrefs, "lastLostLifeTime", gameUser.lastLostLifeTime, false);
		PrefsUtil.putInt(settingsPrefs, "comment", gameUser.comment, false);
		PrefsUtil.putString(settingsPrefs, "language", gameUser.language, false);

		// Runs after the boosterInfo parse, so when both carry the same code a non-null map value
		// overwrites the string's amount.
		for (BoosterType boosterType : BoosterType.values()) {
			Integer amount = gameUser.boosters.get(boosterType);
			if (amount != null) {
				PrefsUtil.putInt(settingsPrefs, boosterType.code, amount, false);
			}
		}

		// Commits all the writes above in one step.
		settingsPrefs.flush();
	}

	/** A failed level ends the player's run of won levels. */
	public final void onLevelFailed() {
		PrefsUtil.putInt(settingsPrefs, "winCount", 0, true);
	}

	/**
	 * Read-modify-write of the level's counts; for example a stored "5|3|2" with a failure becomes
	 * "6|3|3", and an unknown level starts from zeros and becomes "1|1|0" or "1|0|1".
	 */
	public final void recordLevelResult(int level, boolean success) {
		LevelResult levelResult = getLevelResult(level);
		if (levelResult == null) {
			levelResult = new LevelResult();
			levelResult.level = level;
			levelResult.totalTimes = 0;
			levelResult.succTimes = 0;
			levelResult.failTimes = 0;
		}

		levelResult.totalTimes = levelResult.totalTimes + 1;
		if (success) {
			levelResult.succTimes = levelResult.succTimes + 1;
		} else {
			levelResult.failTimes = levelResult.failTimes + 1;
		}

		// The level number is the key, so each level keeps a single entry that is replaced on
		// every call.
		int _level = levelResult.level;
		int _totalTimes = levelResult.totalTimes;
		int _succTimes = levelResult.succTimes;
		int _failTimes = levelResult.failTimes;
		String value = _totalTimes + "|" + _succTimes + "|" + _failTimes;
		PrefsUtil.putString(resultPrefs, String.valueOf(_level), value, true);
	}

	/**
	 * Adds the time since the last "startTime" stamp to the stored online time, then saves the
	 * profile and restamps.
	 */
	public final void updateOnlineTime2() {
		GameUser gameUser = loadSaveData();
		SocializeUser user = gameUser.user;

		long current = TimeUtil.now();
		// With no stamp yet, the current time is the default, so the first call adds almost
		// nothing.
		long startTime = PrefsUtil.getLong(current, settingsPrefs, "startTime");
		long deltaTime = TimeUtil.now() - startTime;

		// stored online time is "h:m:s", "m:s" or "s"
		long value = 0;
		String timeStr = PrefsUtil.getString(settingsPrefs, "onlineTime", "00:00:00");
		if (timeStr != null && !timeStr.isEmpty()) {
			String[] arr = timeStr.split(":");
			if (arr.length == 3) {
				// For example "01:02:03" gives 3600 + 120 + 3 = 3723 seconds.
				value = TimeFormat.parseInt(arr[0]) * 60 * 60
						+ TimeFormat.parseInt(arr[1]) * 60 + TimeFormat.parseInt(arr[2]);
			} else if (arr.length == 2) {
				value = TimeFormat.parseInt(arr[0]) * 60
						+ TimeFormat.parseInt(arr[1]);
			} else if (arr.length == 1) {
				value = TimeFormat.parseInt(arr[0]);
			}
		}

		// Seconds are scaled to milliseconds to match deltaTime; 3723 s plus 5000 ms formats
		// 3728000 ms.
		user.setOnlineTime(TimeFormat.formatDuration(value * 1000 + deltaTime));
		Logger.log("updateOnlineTime() - user=" + gameUser.user);
		saveSaveData(gameUser);

		// Restamped after saving, so the next call counts only time from this point and the same
		// interval is not added twice.
		PrefsUtil.putLong(settingsPrefs, "startTime", TimeUtil.now(), true);
	}
}
