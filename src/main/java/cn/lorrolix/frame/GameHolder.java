package cn.lorrolix.frame;

/**
 * Holds the running game, so code without a screen at hand can reach it.
 */
public final class GameHolder {

	private static VGame game;

	private GameHolder() {
	}

	public static VGame get() {
		return game;
	}

	static void set(VGame vGame) {
		game = vGame;
	}
}
