/*
 * Hides the rate dialog first. On any platform except iOS, it then opens the store page at the URL
 * read from config key "gp_url".
 */
package app.dialog;

import com.lorrolix.framework.LorroLix;
import app.util.ConfigStore;
import app.rewards.StoreOpener;

public final class OpenStoreAction implements Runnable {
	public final RateDialog dialog;

	public OpenStoreAction(RateDialog dialog) {
		this.dialog = dialog;
	}

	public void run() {
		this.dialog.hide(null);

		if (LorroLix.platform == LorroLix.Platform.ios) {
			// No store page is opened on iOS.
		} else {
			ConfigStore config = ConfigStore.getInstance();
			String url = config.getString("gp_url");
			// A missing or empty URL opens nothing, and the dialog has already been hidden.
			if (url == null || "".equals(url)) {
				return;
			}
			StoreOpener.openStore(url);
		}
	}
}
