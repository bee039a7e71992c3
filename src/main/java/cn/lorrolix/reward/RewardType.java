package cn.lorrolix.reward;

/**
 * What a reward gives. boosterA, B and C are the undo, hint and refresh boosters (the reward
 * items grant them in that order); image is the region shown for the reward.
 */
public enum RewardType {
	coin("coin", "common/coins1"),
	boosterA("boosterA", "interface/boosterUndo"),
	boosterB("boosterB", "interface/boosterHint"),
	boosterC("boosterC", "interface/boosterRefresh"),
	unlimitedLife30Min("unlimitedLife30Min", "interface/unlimitedLife30Min"),
	unlimitedLife60Min("unlimitedLife60Min", "interface/unlimitedLife60Min"),
	clothing("clothing", "interface/clothing");

	public String code;
	public String image;

	private RewardType(String code, String image) {
		this.code = code;
		this.image = image;
	}
}
