package app.dialog;

import app.util.UiLoader;
import cn.lorrolix.frame.PopDialog;

/**
 * Tells the player that the server could not be reached; closing it runs the close callback.
 */
public final class RetryDialog extends PopDialog {

	@Override
	public void bindUI() {
		UiLoader.load(this, "ui/dialog/retry_dialog.xml");
	}
}
