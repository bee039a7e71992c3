/*
 * Enumerates five game backgrounds, each pairing a letter code with icon image paths for the on,
 * off and locked states, a full background image path and an integer level value.
 */
package cn.lorrolix.entities;

public enum SkinGameBgType {
	/**
	 * Constants are declared in the order A, E, B, C, D, so values() and ordinal() follow that
	 * order rather than the letter codes, and the level values run 1, 1, 30, 60, 100.
	 */
	A("A", "image/game/iconGameBgOn1.png", "image/game/iconGameBgOff1.png", "image/game/iconGameBgLock1.png", "image/game/gameBg1.jpg", 1),
	E("E", "image/game/iconGameBgOn5.png", "image/game/iconGameBgOff5.png", "image/game/iconGameBgLock5.png", "image/game/gameBg5.jpg", 1),
	B("B", "image/game/iconGameBgOn2.png", "image/game/iconGameBgOff2.png", "image/game/iconGameBgLock2.png", "image/game/gameBg2.jpg", 30),
	C("C", "image/game/iconGameBgOn3.png", "image/game/iconGameBgOff3.png", "image/game/iconGameBgLock3.png", "image/game/gameBg3.jpg", 60),
	D("D", "image/game/iconGameBgOn4.png", "image/game/iconGameBgOff4.png", "image/game/iconGameBgLock4.png", "image/game/gameBg4.jpg", 100),;

	public String code;
	public String iconOn;
	public String iconOff;
	public String iconLock;
	public String example;
	public int unlockedLevel;

	SkinGameBgType(String code, String iconOn, String iconOff, String iconLock, String example, int unlockedLevel){
		this.code = code;
		this.iconOn = iconOn;
		this.iconOff = iconOff;
		this.iconLock = iconLock;
		this.example = example;
		this.unlockedLevel = unlockedLevel;
	}
}
