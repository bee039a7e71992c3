/*
 * Moves amount coins from the saving pot into the dialog's info section. It plays the coin sound
 * and adds the coins to the section. Then, under a lock on the dialog, it lowers the stored
 * saving-coin count and redraws the progress bar and score from the stored value. When rewardType
 * is 9 it also schedules a reset half a second later that zeroes savedCoins, refreshes the dialog,
 * syncs the user and re-enables touch.
 */
package app.dialog;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.delay;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import app.rewards.GameDataStore;
import app.rewards.UserSync;
import app.util.PrefsUtil;
import app.util.SoundPlayer;

public final class CoinGainTask implements Runnable {
	public final BuySavingCoinsDialog scene;
	public final int amount;
	public final int rewardType;

	public CoinGainTask(BuySavingCoinsDialog scene, int amount, int rewardType) {
		this.scene = scene;
		this.amount = amount;
		this.rewardType = rewardType;
	}

	@Override
	public final void run() {
		SoundPlayer.play("common/sound.coin");
		BuySavingCoinsDialog scene = this.scene;
		int value = amount;
		scene.getInfoSection().addCoins(value);

		BuySavingCoinsDialog scene2 = this.scene;
		int id = amount;
		synchronized (scene2) {
			GameDataStore gds = GameDataStore.getInstance();
			int coins = gds.getSavingCoins();
			// Clamped at 0: with 250 saved and an amount of 300 the stored value becomes 0, not
			// -50.
			coins -= id;
			if (coins < 0) {
				coins = 0;
			}
			PrefsUtil.putInt(gds.settingsPrefs, "savingCoins", coins, true);
			GameDataStore gds2 = GameDataStore.getInstance();
			int current = gds2.getSavingCoins();
			scene2.ui.progressBar.progress = current;
			scene2.ui.scoreLabel.setText(current);
		}

		int type = rewardType;
		boolean occurred = (type == 9);
		if (occurred) {
			float delay = 0.5F;
			Action tail = sequence(
					delay(delay),
					Actions.run(new Runnable() {
						public final void run() {
							BuySavingCoinsDialog scene = CoinGainTask.this.scene;
							int amount = 0;
							scene.savedCoins = amount;
							scene.refreshProgress();
							scene.releaseSections();
							UserSync.syncUser();
							scene.ui.starIcon.setVisible(false);
							scene.purchasing = false;
							scene.setCanTouch(true);
						}
					})
			);
			this.scene.addAction(tail);
		}
	}
}
