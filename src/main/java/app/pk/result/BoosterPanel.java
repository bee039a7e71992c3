package app.pk.result;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import java.util.ArrayList;
import java.util.List;

import app.pk.effects.BoosterFreezeRunnable;
import app.pk.effects.BoosterTaskRunnable;
import app.services.AppServices;
import app.util.SoundPlayer;
import app.util.UiLoader;
import cn.lorrolix.pk.core.entity.BoosterType;
import cn.lorrolix.pk.core.utils.PkUtils;
import game.booster.BoosterSpawner;
import kotlin.jvm.internal.f_2;
import pk.pelvalix.PkStageScreen;

/**
 * The bar at the bottom of the PK screen: the player's basic boosters with how many are left. A
 * tap uses one on both opponents while the round runs: each is held for the booster's time and
 * shows it on its head. The bar fades out with the PK panel when the round ends.
 */
public class BoosterPanel extends Group {

	public final PkStageScreen gameContext;
	public final List<BoosterItem> items = new ArrayList<>();

	public BoosterPanel(PkStageScreen gameContext) {
		this.gameContext = gameContext;
		setSize(f_2.s, 150f);
		for (BoosterType type : BoosterType.values()) {
			if (type.basic) {
				BoosterItem item = new BoosterItem(type);
				items.add(item);
				addActor(item);
			}
		}
		float step = getWidth() / items.size();
		for (int i = 0; i < items.size(); i++) {
			BoosterItem item = items.get(i);
			item.setPosition(step * i + (step - item.getWidth()) / 2f, (getHeight() - item.getHeight()) / 2f);
		}
	}

	public void use(BoosterType type) {
		PkResultPanel panel = gameContext.pkView;
		if (!panel.active || panel.playerData.finished || panel.playerData.expired
				|| PkUtils.getInstance().getBoosterCount(type) <= 0) {
			return;
		}
		SoundPlayer.play("pk/sound.pk.booster.use");
		PkUtils.getInstance().addBooster(type, -1);
		for (BoosterSpawner spawner : new BoosterSpawner[] { panel.myAnimation, panel.opponentAnimation }) {
			if (spawner.active && !spawner.getPlayerState().finished && !spawner.getPlayerState().expired) {
				Runnable apply = type == BoosterType.boosterFreeze ? new BoosterFreezeRunnable(spawner, type) : new BoosterTaskRunnable(spawner, type);
				apply.run();
			}
		}
		for (BoosterItem item : items) {
			item.refresh();
		}
	}

	/**
	 * One booster of the bar ("pkBoosterItem"): its icon and count.
	 */
	public final class BoosterItem extends Group {
		public final BoosterType boosterType;
		public final Label countLabel;

		public BoosterItem(final BoosterType boosterType) {
			this.boosterType = boosterType;
			UiLoader.load(this, "pkBoosterItem");
			((Image) findActor("icon")).setDrawable(AppServices.getPixmapLoader().getDrawable(boosterType.image));
			countLabel = findActor("countLabel");
			refresh();
			addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					use(boosterType);
				}
			});
		}

		public void refresh() {
			countLabel.setText(String.valueOf(PkUtils.getInstance().getBoosterCount(boosterType)));
		}
	}
}
