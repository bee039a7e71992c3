package app.model;

/**
 * Results of the level being played: tiles taken so far, score, and the rewards set when it is
 * won.
 */
public class LevelProperties {
	// 关卡号
	public int level;
	public int score;
	// 已取走的图块数
	public int count;
	// 过关奖励金币
	public int coins;
	// 首次过关奖励金币
	public int bonusCoins;
	public int newStars;
	public int starCount;
	public int comboCount;

	/**
	 * Called once a tile has gone from the board into the slots.
	 */
	public void refresh() {
		count++;
	}
}
