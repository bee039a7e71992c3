package app.reward.data;

import cn.lorrolix.alrobex.enums.ClothingType;
import cn.lorrolix.reward.RewardType;

/**
 * One piece of pet clothing given as a reward.
 */
public class ClothingReward extends Reward {
	public ClothingType clothing;

	public ClothingReward(ClothingType clothing) {
		super(RewardType.clothing, 1);
		this.clothing = clothing;
	}
}
