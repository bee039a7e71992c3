package app.model;

/**
 * Play counts of one level, stored by GameDataStore as "total|succ|fail" under the level number.
 */
public class LevelResult {
	public int level;
	public int totalTimes;
	public int succTimes;
	public int failTimes;
}
