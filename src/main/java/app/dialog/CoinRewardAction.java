/*
 * Runnable that plays the coin sound and adds exactly one coin to the success dialog's info
 * section each time it runs.
 */
package app.dialog;

import app.util.SoundPlayer;

public final class CoinRewardAction implements Runnable {
	public final SuccessDialog owner;

	public CoinRewardAction(SuccessDialog owner) {
		this.owner = owner;
	}

	public void run() {
		SoundPlayer.play("common/sound.coin");
		this.owner.getInfoSection().addCoins(1);
	}
}
