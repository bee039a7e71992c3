/*
 * Handles a result for the lottery dialog by posting the work to the libGDX application thread.
 * There it clears watchingAd. On success it calls spin(false); on failure it shows the localized
 * message from the result on the dialog's stage.
 */
package app.dialog;

import com.badlogic.gdx.Gdx;
import com.lorrolix.common.LorroLixCallback;

import app.i18n.LocaleStrings;
import assets.AssetLoader;

public final class NetworkResultCallback implements LorroLixCallback {

	public final LotteryDialog owner;

	public NetworkResultCallback(LotteryDialog owner) {
		this.owner = owner;
	}

	@Override
	public final void callback(LorroLixCallback.CallbackData c) {
		Gdx.app.postRunnable(new Runnable() {
			public final void run() {
				owner.watchingAd = false;
				boolean result = c.result;
				if (result) {
					LotteryDialog owner = NetworkResultCallback.this.owner;
					owner.spin(false);
				} else {
					String msg = c.msg;
					String text = LocaleStrings.get(msg);
					AssetLoader.create(text).show(owner.getStage());
				}
			}
		});
	}
}
