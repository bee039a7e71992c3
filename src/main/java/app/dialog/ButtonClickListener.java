/*
 * Turns a click on a coin-purchase row into a purchase. It plays the button click sound first,
 * then asks the owning row to buy.
 */
package app.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import app.util.SoundPlayer;

public final class ButtonClickListener extends ClickListener {
	public final BuyCoinDialog.CoinLine owner;

	public ButtonClickListener(BuyCoinDialog.CoinLine owner) {
		this.owner = owner;
	}

	public void clicked(InputEvent event, float x, float y) {
		SoundPlayer.play("common/sound.button.click");
		this.owner.buy();
	}
}
