/*
 * Base scene2d group for one reward entry. bindUI loads the "rewardItem" layout, and initUI binds
 * its actors, shows the reward type's image and a "+count" label, so a count of 3 reads "+3".
 * Subclasses override apply to grant the reward.
 */
package app.reward.item;

import com.badlogic.gdx.scenes.scene2d.Group;

import app.services.AppServices;

import app.ui2.LevelStarBinder;

import app.reward.data.Reward;

import app.util.UiLoader;

public class RewardItem extends Group {
	public final LevelStarBinder itemView = new LevelStarBinder(1);
	public final Reward reward;

	public RewardItem(Reward reward) {
		this.reward = reward;
	}

	public void bindUI() {
		UiLoader.load(this, "rewardItem");
	}

	public void initUI() {
		itemView.bindActors(this);
		itemView.states.setDrawable(AppServices.getPixmapLoader().getDrawable(reward.type.image));
		itemView.levelLabel.setText("+" + reward.count);
	}

	public void apply() {
		// Throwing null raises NullPointerException, so apply works only on subclasses that
		// override it.
		throw null;
	}

}
