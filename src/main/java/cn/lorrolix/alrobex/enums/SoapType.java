package cn.lorrolix.alrobex.enums;

/**
 * Pet soaps, with the same arguments as FoodType: code, image, happy value, coin prices for one,
 * five and ten, and whether one can be had for watching an ad.
 */
public enum SoapType {
	soap1("soap1", "pet/soap1", 10, 50, 200, 350, true),
	soap2("soap2", "pet/soap2", 20, 100, 450, 800, false),
	soap3("soap3", "pet/soap3", 30, 150, 700, 1300, false);

	public String code, imageName;
	public int happyValue, price, price5, price10;
	public boolean canWatchAd;

	private SoapType(String code, String imageName, int happyValue, int price, int price5, int price10, boolean canWatchAd) {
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
	public static SoapType getSoapType(String code) {
		for (SoapType soapType : values()) {
			if (soapType.code.equals(code)) {
				return soapType;
			}
		}
		return null;
	}
}
