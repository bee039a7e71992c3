package app.dialog;

import cn.lorrolix.entities.BoosterType;
import cn.lorrolix.frame.PopDialog;

import com.badlogic.gdx.scenes.scene2d.ui.Image;

import app.services.AppServices;
import app.util.UiLoader;

/**
 * Shown the first time the level that unlocks a booster is played: the booster's icon; closing
 * it ("close") runs the close callback, which hands the booster out.
 */
public final class BoosterRewardDialog extends PopDialog {
	public final BoosterType booster;

	public BoosterRewardDialog(BoosterType booster) {
		this.booster = booster;
	}

	@Override
	public final void bindUI() {
		UiLoader.load(this, "ui/dialog/booster_reward_dialog.xml");
	}

	@Override
	public final void initUI() {
		super.initUI();
		Image icon = findActor("icon");
		icon.setDrawable(AppServices.getPixmapLoader().getDrawable(booster.image));
	}
}
