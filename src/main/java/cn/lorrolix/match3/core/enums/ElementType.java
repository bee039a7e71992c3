/*
 * Enumerates the board element kinds, each with a string code used in level data and an image
 * name. The thirty numbered constants use the two-argument constructor, so they are basic and
 * build their image path from the shared static skin on every call. Every other constant is
 * non-basic with a fixed path. getElementType maps a level-data code back to its constant.
 */
package cn.lorrolix.match3.core.enums;

public enum ElementType {
	ele1("1", null), ele2("2", null), ele3("3", null), ele4("4", null), ele5("5", null), ele6("6", null), ele7("7", null), ele8("8", null), ele9("9", null), ele10("10", null), ele11(
			"11", null), ele12("12", null), ele13("13", null), ele14("14", null), ele15("15", null), ele16("16", null), ele17("17", null), ele18("18", null), ele19(
					"19", null), ele20("20", null), ele21("21", null), ele22("22", null), ele23("23", null), ele24("24", null), ele25("25", null), ele26(
							"26", null), ele27("27", null), ele28("28", null), ele29("29", null), ele30("30", null),

	eleNumA("n1", "element/eleNumA", false),
	eleNum2("n2", "element/eleNum2", false),
	eleNum3("n3", "element/eleNum3", false),
	eleNum4("n4", "element/eleNum4", false),
	eleNum5("n5", "element/eleNum5", false),
	eleNum6("n6", "element/eleNum6", false),
	eleNum7("n7", "element/eleNum7", false),
	eleNum8("n8", "element/eleNum8", false),
	eleNum9("n9", "element/eleNum9", false),
	eleNum10("na", "element/eleNum10", false),
	eleNumJ("nb", "element/eleNumJ", false),
	eleNumQ("nc", "element/eleNumQ", false),
	eleNumK("nd", "element/eleNumK", false),

	elePizza("e4", "element/eleBlank", false), // pizza
	eleFork("e5", "element/eleFork", false), // fork
	eleRabbit("e7", "element/eleRabbit", false), eleBomb("e10", "element/eleBlank", false), // bomb
	eleTint("e11", "element/eleBlank", false), // 染色块
	eleBarrier("e12", "element/eleBarrier", false), // 障碍
	eleBarrier2("e13", "element/eleBarrier2", false), // 障碍2
	
	eleKeyA("e17", "element/eleKeyA", false),
	eleKeyB("e18", "element/eleKeyB", false),
	eleKeyC("e19", "element/eleKeyC", false),
	eleKeyD("e20", "element/eleKeyD", false),
	eleKeyE("e21", "element/eleKeyE", false),
	
	eleTypeA("e35", "element/eleBlank", false),
	eleTypeB("e36", "element/eleBlank", false),
	eleTypeC("e37", "element/eleBlank", false),
	eleTypeD("e38", "element/eleBlank", false),
	eleTypeE("e39", "element/eleBlank", false),
	;

	/**
	 * Shared by all constants and read on every getImageName call, so setSkin changes the images
	 * of basic elements already in use.
	 */
	private static String skin = "A";

	private String code;
	private String imageName;

	private boolean basic;

	/**
	 * Scans values() in order and returns null when no code matches, including for a null
	 * argument, so callers must check the result.
	 */
	public static ElementType getElementType(String code) {
		for (ElementType type : values()) {
			if (type.code.equals(code))
				return type;
		}
		return null;
	}

	private ElementType(String code, String imageName) {
		this(code, imageName, true);
	}

	private ElementType(String code, String imageName, boolean basic) {
		this.code = code;
		this.imageName = imageName;
		this.basic = basic;
	}

	public static String getSkin() {
		return skin;
	}

	public static void setSkin(String skin) {
		ElementType.skin = skin;
	}

	public String getCode() {
		return code;
	}

	/**
	 * Constants with no fixed image get a skin path: with skin "A", ele7 gives "elementA/ele7".
	 * Several non-basic constants share the same fixed path.
	 */
	public String getImageName() {
		if (imageName == null) {
			return "element" + skin + "/ele" + code;
		} else {
			return imageName;
		}
	}

	public boolean isBasic() {
		return basic;
	}
}
