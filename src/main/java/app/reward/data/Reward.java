package app.reward.data;

import cn.lorrolix.reward.RewardType;

/**
 * One reward: a type and how many of it.
 */
public class Reward {
	public RewardType type;
	public int count;

	public Reward() {
	}

	public Reward(RewardType type, int count) {
		this.type = type;
		this.count = count;
	}

	/**
	 * A copy with the same type and count.
	 */
	public Reward(Reward reward) {
		this(reward.type, reward.count);
	}
}
