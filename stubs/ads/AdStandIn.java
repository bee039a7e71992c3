// Stand-in for the AdMob banner, interstitial and rewarded-video ads of the mobile builds, which
// are not rebuilt here. No ad is shown: a rewarded video is always ready and reports that it was
// watched to the end, so the reward paths run; an interstitial goes straight on.
package ads;

import com.badlogic.gdx.Gdx;
import com.lorrolix.common.LorroLixCallback;

import app.util.Logger;

public final class AdStandIn {

	private AdStandIn() {
	}

	public static boolean isRewardedVideoReady() {
		return true;
	}

	/** Reports, on the next frame, that the video was watched to the end. */
	public static void showRewardedVideo(final LorroLixCallback callback) {
		Logger.log("AdStandIn - rewarded video watched");
		Gdx.app.postRunnable(new Runnable() {
			@Override
			public void run() {
				LorroLixCallback.CallbackData data = new LorroLixCallback.CallbackData();
				data.result = true;
				data.msg = "success";
				if (callback != null) {
					callback.callback(data);
				}
			}
		});
	}

	/** Runs after at once, as if the interstitial had been closed. */
	public static void showInterstitial(Runnable after) {
		Logger.log("AdStandIn - interstitial skipped");
		if (after != null) {
			after.run();
		}
	}
}
