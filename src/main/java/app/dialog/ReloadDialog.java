package app.dialog;

import app.util.UiLoader;
import cn.lorrolix.frame.PopDialog;

/**
 * Opened by the buy button of the PK help dialog.
 */
public final class ReloadDialog extends PopDialog {

	@Override
	public void bindUI() {
		UiLoader.load(this, "ui/dialog/pk_reload_dialog.xml");
	}
}
