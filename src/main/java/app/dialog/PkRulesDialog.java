package app.dialog;

import app.util.UiLoader;
import cn.lorrolix.frame.PopDialog;

/**
 * The PK rules, opened from the PK result board.
 */
public final class PkRulesDialog extends PopDialog {

	@Override
	public void bindUI() {
		UiLoader.load(this, "ui/dialog/pk_rules_dialog.xml");
	}
}
