/*
 * Confirms buying one grid for a fixed 300 coins. bindUI loads the layout, and initUI binds the
 * widgets and fills the confirmation label with that price. The action button's listener checks
 * the stored coin balance. With enough coins it spends them and hides the dialog. Otherwise it
 * animates itself out and opens a coin-purchase dialog on top, whose close callback animates this
 * dialog back in.
 */
package app.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import app.widget.ButtonActor;
import app.i18n.LocaleStrings;
import app.rewards.GameDataStore;
import app.ui2.ComponentFactory;
import app.util.LayoutUtil;
import app.util.SoundPlayer;
import app.util.UiLoader;

/** 购买格子 */
public final class BuyGridDialog extends BaseDialog2 {

	public final ComponentFactory widgets = new ComponentFactory(1);
	/** 下一步 */
	public Runnable onBuySuccess;

	public BuyGridDialog() {
		super(true);
	}

	@Override
	public final void bindListeners() {
		((ButtonActor)this.widgets.action).addListener(new ClickListener() {
			public final void clicked(InputEvent event, float x, float y) {
				SoundPlayer.play("common/sound.button.click");
				final BuyGridDialog dialog = BuyGridDialog.this;
				// The price must match the 300 shown by initUI; the two are separate literals.
				int price = 300;
				int coins = GameDataStore.getInstance().getCoins();
				boolean sufficient = (coins >= price);
				if (sufficient) {
					SoundPlayer.play("common/sound.buy.success");
					GameDataStore.getInstance().spendCoins(price);

					// onBuySuccess is handed to hide rather than run here.
					dialog.hide(dialog.onBuySuccess);
				} else {
					SoundPlayer.play("common/sound.button.click");
					dialog.animateOut();
					BuyCoinDialog buyDialog = new BuyCoinDialog(false);
					BuyCoinDialog dialog2 = (BuyCoinDialog) buyDialog.build(dialog);
					DialogHideTask task = new DialogHideTask(dialog);
					dialog2.setCloseCallback(task);
					float w = dialog.getWidth();
					float w2 = dialog2.getWidth();
					float h = dialog.getHeight();
					float h2 = dialog2.getHeight();
					// Centers dialog2 over this dialog: with widths 720 and 600 the x offset is
					// 360 - 300 = 60.
					dialog2.setPosition(w / 2.0F - w2 / 2.0F, h / 2.0F - h2 / 2.0F);
					LayoutUtil.center(dialog2);
				}
			}
		});
	}

	@Override
	public final void initUI() {
		ComponentFactory widgets = this.widgets;
		widgets.bindActors(this);
		int coins = 300;
		String text = LocaleStrings.format("vstring/label_confirm_buy_1_grid", Integer.valueOf(coins));
		((Label)widgets.label).setText(text);

		addSection();
		layoutContent();
		animateIn();
	}

	@Override
	public final void bindUI() {
		UiLoader.load(this, "ui/dialog/buy_grid_dialog.xml");
	}
}
