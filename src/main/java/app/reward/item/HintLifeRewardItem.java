/*
 * Applies a reward whose effect depends on type. Type 0 adds reward.count hint boosters, and every
 * other type adds 30 minutes of unlimited lives; reward.count plays no part in that case.
 */
package app.reward.item;

import cn.lorrolix.entities.BoosterType;

import app.rewards.GameDataStore;

import app.reward.data.Reward;

import app.time.TimeUtil;

import app.util.PrefsUtil;

public final class HintLifeRewardItem extends RewardItem {

	public final int type;

	public HintLifeRewardItem(Reward reward, int type) {
		super(reward);
		this.type = type;
	}

	@Override
	public void apply() {
		switch (type) {
			case 0:
				GameDataStore.getInstance().addBooster(BoosterType.boosterHint, reward.count);
				break;
			default:
				// Time left is clamped at 0, so an expired window restarts from now. With 10
				// minutes left the new expiry is now + 40 minutes, and when expired it is now + 30
				// minutes.
				long expireTime = GameDataStore.getInstance().getUnlimitedLifeExpireTime() - TimeUtil.now();
				if(expireTime<0) expireTime = 0;
				expireTime = TimeUtil.now()+expireTime+ 30*60*1000l;//30分钟
				PrefsUtil.putLong(GameDataStore.getInstance().settingsPrefs, "unlimitedLifeExpireTime", expireTime, true);
				break;
		}
	}
	
}
