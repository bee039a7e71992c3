package cn.lorrolix.alrobex.enums;

/**
 * Pet clothing. Arguments are code, icon, unlockedLevel and coin price. A positive unlockedLevel
 * is the pet level that gives the piece; 0 means it is bought for the price.
 */
public enum ClothingType {
	clothes1("clothes1", "dress/clothes1", 0, 500),
	clothes2("clothes2", "dress/clothes2", 0, 800),
	clothes3("clothes3", "dress/clothes3", 0, 1200),
	clothes4("clothes4", "dress/clothes4", 2, 0),
	clothes5("clothes5", "dress/clothes5", 3, 0),
	clothes6("clothes6", "dress/clothes6", 4, 0);

	public String code, iconImage;
	public int unlockedLevel, price;

	private ClothingType(String code, String iconImage, int unlockedLevel, int price) {
		this.code = code;
		this.iconImage = iconImage;
		this.unlockedLevel = unlockedLevel;
		this.price = price;
	}
}
