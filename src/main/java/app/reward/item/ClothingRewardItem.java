/*
 * Handles a clothing reward. Applying it marks the reward's clothing as new in the store. Its UI
 * loads the "clothingRewardItem" layout and shows the clothing icon as the head image background.
 */
package app.reward.item;

import app.alrobex.store.AlroBexStore;

import app.services.AppServices;

import app.ui2.HeadImageBinder;

import app.reward.data.ClothingReward;
import app.reward.data.Reward;

import app.util.UiLoader;

public final class ClothingRewardItem extends RewardItem{
	public final HeadImageBinder view = new HeadImageBinder(0);

	public ClothingRewardItem(Reward reward) {
		super(reward);
	}

	@Override
	public void apply() {
		// The cast throws ClassCastException if the reward is not a ClothingReward; the same holds
		// in initUI.
		ClothingReward rw = (ClothingReward)reward;
		AlroBexStore.getInstance().setClothingNew(rw.clothing, true);
	}

	@Override
	public void bindUI() {
		UiLoader.load(this, "clothingRewardItem");
	}

	@Override
	public void initUI() {
		ClothingReward rw = (ClothingReward)reward;
		view.bindActors(this);
		view.headImageBg.setDrawable(AppServices.getPixmapLoader().getDrawable(rw.clothing.iconImage));
	}
}
