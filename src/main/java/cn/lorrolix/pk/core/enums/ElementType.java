/*
 * Lists the thirty element kinds, each with a numeric string code from "1" to "30", and builds
 * image paths from a skin prefix. The skin is static and shared, so setSkin changes the image
 * names of every element at once. It defaults to "A".
 */
package cn.lorrolix.pk.core.enums;

public enum ElementType {
	ele1("1"),
	ele2("2"),
	ele3("3"),
	ele4("4"),
	ele5("5"),
	ele6("6"),
	ele7("7"),
	ele8("8"),
	ele9("9"),
	ele10("10"),
	ele11("11"),
	ele12("12"),
	ele13("13"),
	ele14("14"),
	ele15("15"),
	ele16("16"),
	ele17("17"),
	ele18("18"),
	ele19("19"),
	ele20("20"),
	ele21("21"),
	ele22("22"),
	ele23("23"),
	ele24("24"),
	ele25("25"),
	ele26("26"),
	ele27("27"),
	ele28("28"),
	ele29("29"),
	ele30("30");

	private static String skin = "A";

	/**
	 * Scans all constants in order. It returns null for an unknown code, and also for null because
	 * equals(null) is false; for example "7" gives ele7.
	 */
	public static ElementType getElementType(String code) {
		for(ElementType et : ElementType.values()) {
			if(et.code.equals(code)) return et;
		}
		return null;
	}

	public static String getSkin() {
		return skin;
	}

	public static void setSkin(String skin) {
		ElementType.skin = skin;
	}

	public String code;
	/**
	 * Every constant uses the one-argument constructor, so this is true for all thirty.
	 */
	public boolean basic;//是否基础元素

	private ElementType(String code) {
		this(code,true);
	}

	private ElementType(String code,boolean basic) {
		this.code = code;
		this.basic = basic;
	}

	/**
	 * 展示的图片名称
	 */
	public String getDisplayImageName(){
		// With skin "A" and code "12" this yields "elementA/ele12"; getImageName builds the
		// identical string.
		return "element"+skin+"/ele"+code;
	}

	public String getImageName(){
		return "element"+skin+"/ele"+code;
	}
}
