/*
 * Applies a reward whose effect depends on type. Type 0 adds reward.count undo boosters. Any other
 * type adds reward.count to the stored coins, so 120 coins plus a count of 30 saves 150.
 */
package app.reward.item;

import cn.lorrolix.entities.BoosterType;

import app.rewards.GameDataStore;

import app.reward.data.Reward;

import app.util.PrefsUtil;

public final class UndoCoinRewardItem extends RewardItem {

	public final int type;

	public UndoCoinRewardItem(Reward reward, int type) {
		super(reward);
		this.type = type;
	}

	@Override
	public void apply() {
		switch (type) {
			case 0:
				GameDataStore.getInstance().addBooster(BoosterType.boosterUndo, reward.count);
				break;
			default:
				GameDataStore store = GameDataStore.getInstance();
				int coins = store.getCoins() + reward.count;
				PrefsUtil.putInt(store.settingsPrefs, "coins", coins, true);
				break;
		}
	}
}
