package game.autoplay;

import app.util.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * Switches of the developer autoplay mode. Off in release: nothing turns it on.
 */
public final class AutoplayFlags {
	// 是否自动玩
	public static boolean enabled = false;
	// 自动玩的关卡列表，第一个为起始关卡
	public static List<Integer> levels = new ArrayList<Integer>();

	/**
	 * A level that ran past the time limit ends the autoplay run.
	 */
	public static void onTimeout(int level) {
		Logger.warn("autoplay timeout, level=" + level);
		enabled = false;
	}
}
