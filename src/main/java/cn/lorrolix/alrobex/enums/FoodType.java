package cn.lorrolix.alrobex.enums;

/**
 * Pet foods. Arguments are code, image, happy value, then coin prices for one, five and ten, then
 * whether one can be had for watching an ad. Bundles cost less per unit.
 */
public enum FoodType {
	food1("food1", "pet/food1", 10, 50, 200, 350, true),
	food2("food2", "pet/food2", 20, 100, 450, 800, false),
	food3("food3", "pet/food3", 30, 150, 700, 1300, false);

	public String code, imageName;
	public int happyValue, price, price5, price10;
	public boolean canWatchAd;

	private FoodType(String code, String imageName, int happyValue, int price, int price5, int price10, boolean canWatchAd) {
		this.code = code;
		this.imageName = imageName;
		this.happyValue = happyValue;
		this.price = price;
		this.price5 = price5;
		this.price10 = price10;
		this.canWatchAd = canWatchAd;
	}

	/**
	 * The type with this code, or null when none has it.
	 */
	public static FoodType getFoodType(String code) {
		for (FoodType foodType : values()) {
			if (foodType.code.equals(code)) {
				return foodType;
			}
		}
		return null;
	}
}
