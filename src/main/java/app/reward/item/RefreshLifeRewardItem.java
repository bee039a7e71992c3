/*
 * Applies a reward whose effect depends on type. Type 0 adds reward.count refresh boosters, and
 * every other type adds one hour of unlimited lives without reading reward.count.
 */
package app.reward.item;

import cn.lorrolix.entities.BoosterType;

import app.rewards.GameDataStore;

import app.reward.data.Reward;

import app.time.TimeUtil;

import app.util.PrefsUtil;

public final class RefreshLifeRewardItem extends RewardItem {
	public final int type;
	public RefreshLifeRewardItem(Reward reward, int type) {
		super(reward);
		this.type = type;
	}

	@Override
	public void apply() {
		switch (type) {
			case 0:
				GameDataStore.getInstance().addBooster(BoosterType.boosterRefresh, reward.count);
				break;
			default:
				// Clamping at 0 makes the hour add to time still left, or start from now. With 5
				// minutes left, expiry becomes now + 65 minutes (3,600,000 ms added).
				long expireTime = GameDataStore.getInstance().getUnlimitedLifeExpireTime() - TimeUtil.now();
				if(expireTime<0) expireTime = 0;
				expireTime = TimeUtil.now()+expireTime+ 60*60*1000l;//1小时
				PrefsUtil.putLong(GameDataStore.getInstance().settingsPrefs, "unlimitedLifeExpireTime", expireTime, true);
				break;
		}
	}


}
