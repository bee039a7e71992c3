package app.dialog;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import java.util.ArrayList;
import java.util.List;

import app.i18n.LocaleStrings;
import app.rewards.GameDataStore;
import app.services.AppServices;
import app.util.SoundPlayer;
import app.util.UiLoader;
import app.widget.ButtonActor;
import cn.lorrolix.frame.PopDialog;
import cn.lorrolix.pk.core.entity.BoosterType;
import cn.lorrolix.pk.core.utils.PkUtils;

/**
 * The PK booster shop, opened by the buy button of the PK help dialog: each booster for its price
 * in coins; the pack (boosterAll) gives one of each basic booster. Without enough coins the coin
 * shop opens.
 */
public final class ReloadDialog extends PopDialog {

	public final List<BoosterLine> lines = new ArrayList<>();

	@Override
	public void bindUI() {
		UiLoader.load(this, "ui/dialog/pk_reload_dialog.xml");
	}

	@Override
	public void initUI() {
		Group content = findActor("contentGroup");
		BoosterType[] types = BoosterType.values();
		for (int i = 0; i < types.length; i++) {
			BoosterLine line = new BoosterLine(types[i]);
			line.setPosition((content.getWidth() - line.getWidth()) / 2f, content.getHeight() - (i + 1) * line.getHeight());
			content.addActor(line);
			lines.add(line);
		}
	}

	public void refreshLines() {
		for (BoosterLine line : lines) {
			line.refresh();
		}
	}

	/**
	 * One booster: its icon and description, how many the player has, and the buy button with the
	 * price.
	 */
	public final class BoosterLine extends Group {
		public final BoosterType boosterType;
		public final Label countLabel;

		public BoosterLine(final BoosterType boosterType) {
			this.boosterType = boosterType;
			UiLoader.load(this, "pkBoosterLine");
			((Image) findActor("icon")).setDrawable(AppServices.getPixmapLoader().getDrawable(boosterType.image));
			((Label) findActor("nameLabel")).setText(LocaleStrings.get(boosterType.name));
			countLabel = findActor("countLabel");
			ButtonActor buy = findActor("buy");
			buy.setText(String.valueOf(boosterType.price));
			bindClickListener(buy, new Runnable() {
				@Override
				public void run() {
					buy();
				}
			});
			refresh();
		}

		public void refresh() {
			// the pack shows nothing owned; it adds to the basic boosters
			countLabel.setText(boosterType.basic ? "x" + PkUtils.getInstance().getBoosterCount(boosterType) : "");
		}

		public void buy() {
			SoundPlayer.play("common/sound.button.click");
			GameDataStore store = GameDataStore.getInstance();
			if (store.getCoins() < boosterType.price) {
				new BuyCoinDialog().build(getStage());
				return;
			}
			store.spendCoins(boosterType.price);
			for (BoosterType type : BoosterType.values()) {
				if (type == boosterType || (!boosterType.basic && type.basic)) {
					PkUtils.getInstance().addBooster(type, 1);
				}
			}
			SoundPlayer.play("common/sound.buy.success");
			refreshLines();
		}
	}
}
