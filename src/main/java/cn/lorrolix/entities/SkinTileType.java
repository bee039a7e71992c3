/*
 * Enumerates six tile skins, each giving a letter code, icon paths for the on, off and locked
 * states, an example image path and an integer level value, in the same shape as the background
 * enum.
 */
package cn.lorrolix.entities;

public enum SkinTileType {
	/**
	 * The declaration order A, F, B, C, D, E sets values() and ordinal(), so F comes second even
	 * though its code and image numbers are sixth; the level values run 1, 1, 30, 60, 100, 200.
	 */
	A("A", "image/game/iconEleOn1.png", "image/game/iconEleOff1.png", "image/game/iconEleLock1.png", "image/game/example1.png", 1),
	F("F", "image/game/iconEleOn6.png", "image/game/iconEleOff6.png", "image/game/iconEleLock6.png", "image/game/example6.png", 1),
	B("B", "image/game/iconEleOn2.png", "image/game/iconEleOff2.png", "image/game/iconEleLock2.png", "image/game/example2.png", 30),
	C("C", "image/game/iconEleOn3.png", "image/game/iconEleOff3.png", "image/game/iconEleLock3.png", "image/game/example3.png", 60),
	D("D", "image/game/iconEleOn4.png", "image/game/iconEleOff4.png", "image/game/iconEleLock4.png", "image/game/example4.png", 100),
	E("E", "image/game/iconEleOn5.png", "image/game/iconEleOff5.png", "image/game/iconEleLock5.png", "image/game/example5.png", 200),;

	public String code;
	public String iconOn;
	public String iconOff;
	public String iconLock;
	public String example;
	public int unlockedLevel;

	SkinTileType(String code, String iconOn, String iconOff, String iconLock, String example, int unlockedLevel){
		this.code = code;
		this.iconOn = iconOn;
		this.iconOff = iconOff;
		this.iconLock = iconLock;
		this.example = example;
		this.unlockedLevel = unlockedLevel;
	}
}
