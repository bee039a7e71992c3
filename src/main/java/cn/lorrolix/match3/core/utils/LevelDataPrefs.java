package cn.lorrolix.match3.core.utils;

import app.services.PreferencesFactory;

import com.badlogic.gdx.Preferences;

/**
 * Level edits made in the level editor, one "key=value;key=value" string per level.
 */
public final class LevelDataPrefs {

	private static LevelDataPrefs instance;

	public final Preferences prefs;

	private LevelDataPrefs() {
		prefs = PreferencesFactory.getPreferences("_levelData");
	}

	public static synchronized LevelDataPrefs getInstance() {
		if (instance == null) {
			instance = new LevelDataPrefs();
		}
		return instance;
	}

	/**
	 * Level 7 gives "level_0007".
	 */
	public static String levelKey(int level) {
		return "level_" + LevelDataParser.num2Str(level);
	}

	/**
	 * One line "level:edits" for every level from level1 to level2 that has stored edits.
	 */
	public String exportLevels(int level1, int level2) {
		StringBuilder sb = new StringBuilder();
		for (int level = level1; level <= level2; level++) {
			String value = prefs.getString(levelKey(level), null);
			if (value != null && value.length() > 0) {
				sb.append(level).append(':').append(value).append('\n');
			}
		}
		return sb.toString();
	}
}
