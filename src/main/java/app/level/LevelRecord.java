package app.level;

/**
 * Best result kept for a level: "score|stars" or "score|stars|extra" in the data prefs.
 */
public class LevelRecord {
	public int level;
	public int score;
	public Integer stars;
	public int extraValue;
}
