/*
 * Pop-up help dialog whose layout path is fixed at construction. The no-argument constructor uses
 * the weed-click help layout, and the int constructor builds a numbered help path. bindUI loads
 * that layout before binding the widgets taken from it. initUI then hides the first button and
 * pops it in later.
 */
package app.dialog;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.delay;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.visible;

import cn.lorrolix.frame.PopDialog;

import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;

import app.helpers.HelpersKt;
import app.ui2.CallbackAdapter;
import app.util.UiLoader;

public final class HelpPopDialog extends PopDialog {
	public static final int DEFAULT_INDEX;
	public final CallbackAdapter widgets = new CallbackAdapter(2);
	public final String helpPath;

	public HelpPopDialog() {
		String path;
		path = "ui/dialog/help_weed_click_dialog.xml";
		this.helpPath = path;
	}

	public HelpPopDialog(int i) {
		String path = "ui/help/help_";
		String suffix = ".xml";
		path = HelpersKt.concatWithInt(path, i, suffix);
		this.helpPath = path;
	}

	@Override
	public final void initUI() {
		super.initUI();
		CallbackAdapter w = this.widgets;
		((ImageButton)w.first).setVisible(false);
		ImageButton imageButton = (ImageButton)w.first;
		float duration = 0.2F;
		float pauseDuration = 2.0F;
		// Timeline: scale 0, wait 2 s, show, grow to 1.5 in 0.2 s, then settle to 1.0 in 0.2 s, so
		// the button is in place 2.4 s after initUI.
		imageButton.addAction(
				sequence(
					scaleTo(0.0F, 0.0F),
					delay(pauseDuration),
					visible(true),
					scaleTo(1.5F, 1.5F, duration),
					scaleTo(1.0F, 1.0F, duration)
				)
		);
	}

	@Override
	public final void bindUI() {
		UiLoader.load(this, this.helpPath);
		this.widgets.bindViews(this);
	}

	static {
		int value = 0;
		DEFAULT_INDEX = value;
	}
}
