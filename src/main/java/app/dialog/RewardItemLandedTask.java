package app.dialog;

import app.reward.item.RewardItem;

/**
 * Runs when a reward item has landed in its slot: the reward is granted.
 */
public final class RewardItemLandedTask implements Runnable {
	public final RewardItem item;

	public RewardItemLandedTask(RewardItem item) {
		this.item = item;
	}

	@Override
	public final void run() {
		this.item.apply();
	}
}
