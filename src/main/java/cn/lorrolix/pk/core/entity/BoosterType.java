/*
 * Describes the boosters offered for purchase. Each constant carries a code, an image path, name
 * and description keys and a price. It also has a basic flag, which the five-argument constructor
 * defaults to true.
 */
package cn.lorrolix.pk.core.entity;

public enum BoosterType{
	boosterFreeze("B1", "gamePK/boosterFreeze", "vpk/pk_booster_description_1", "vpk/pk_booster_description_1", 200),
	boosterBlackWhite("B2","gamePK/boosterBlackWhite","vpk/pk_booster_description_2","vpk/pk_booster_description_2",200),
	boosterRefresh("B3","gamePK/boosterRefresh", "vpk/pk_booster_description_3","vpk/pk_booster_description_3",200),
	boosterMagicWand("B4","gamePK/boosterMagicWand", "vpk/pk_booster_description_4","vpk/pk_booster_description_4",400),
	/**
	 * This is the only constant built with the six-argument constructor, so it alone has basic set
	 * to false.
	 */
	boosterAll("B5","gamePK/boosterAll","vpk/pk_booster_description_all","vpk/pk_booster_description_all",1500,false);

	public String getCode() {
		return code;
	}

	public String getDesc() {
		return desc;
	}

	public String getImage() {
		return image;
	}

	public String getName() {
		return name;
	}

	public int getPrice() {
		return price;
	}

	public String code;
	public String image;
	public String desc;
	public String name;
	public int price;
	public boolean basic;

	/**
	 * Arguments come in the order code, image, name, desc, price, which differs from the field
	 * order above. In every constant the name and desc keys are the same string.
	 */
	private BoosterType(String code,String image,String name, String desc, int price) {
		this(code,image,name,desc,price,true);
	}

	private BoosterType(String code,String image,String name, String desc, int price, boolean basic) {
		this.code = code;
		this.image = image;
		this.name = name;
		this.desc = desc;
		this.price = price;
		this.basic = basic;
	}
}
