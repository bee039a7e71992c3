/*
 * Dialog for entering and submitting a numeric redeem code. Tapping the resolver group opens the
 * platform text input, prefilled with the timer label's text and handled by NameInputListener. The
 * component button parses that label as an integer. For a positive value it hides itself and
 * starts the server lookup through RedeemCodeCallback; otherwise it posts the error message.
 */
package app.dialog;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import app.widget.ButtonActor;
import app.common.ActionFactory;
import app.i18n.LocaleStrings;
import app.net.ApiConfig;
import app.ui2.DialogBuilder;
import app.util.SoundPlayer;
import app.util.UiLoader;

import java.text.SimpleDateFormat;

/** 兑换码 */
public final class RedeemCodeDialog extends BaseDialog2 {

	public static final int DEFAULT_VALUE;
	public final DialogBuilder widgets = new DialogBuilder(2);
	/**
	 * Parses a public code's start and end times for the window check in RedeemCodeCallback.
	 */
	public final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	public RedeemCodeDialog() {
		super(true);
	}

	/**
	 * Shows the submit button again and posts ResetRedeemStateTask to the libGDX thread; called
	 * when a server request fails.
	 */
	public static void resetRedeemState(RedeemCodeDialog dialog) {
		((ButtonActor)dialog.widgets.component).setVisible(true);
		Gdx.app.postRunnable(new ResetRedeemStateTask(dialog));
	}

	@Override
	public final void bindListeners() {
		DialogBuilder widgets = this.widgets;
		((Group)widgets.resolver).addListener(new ClickListener() {
			public final void clicked(InputEvent event, float x, float y) {
				RedeemCodeDialog dialog = RedeemCodeDialog.this;
				NameInputListener lis = new NameInputListener(dialog);
				Input input = Gdx.input;
				String title = LocaleStrings.get("vstring/title_redeem_code");
				String text = ((Label)dialog.widgets.timer).getText().toString();
				input.getTextInput(lis, title, text, "");
				super.clicked(event, x, y);
			}
		});
		((ButtonActor)widgets.component).addListener(new ClickListener() {
			public final void clicked(InputEvent event, float x, float y) {
				SoundPlayer.play("common/sound.button.click");
				int idq = DEFAULT_VALUE;
				RedeemCodeDialog dialog = RedeemCodeDialog.this;
				String text = ((Label)dialog.widgets.timer).getText().toString();
				// Empty text keeps the default 0, which the idq > 0 check then rejects, as it does
				// negative numbers.
				if (text != null && text.length() != 0) {
					idq = ActionFactory.parseIntOrDefault(text.trim(), 0);
				}
				if (idq > 0) {
					((ButtonActor)dialog.widgets.component).setVisible(false);
					// The hidden button cannot be tapped again until a result task or
					// resetRedeemState makes it visible.
					ApiConfig.redeemCodeService.findRedeemCode(idq, new RedeemCodeCallback(dialog, idq));
				} else {
					Gdx.app.postRunnable(new RedeemErrorTask(dialog));
				}
				super.clicked(event, x, y);
			}
		});
	}

	@Override
	public final void initUI() {
		addSection();
		layoutContent();
		animateIn();
	}

	@Override
	public final void bindUI() {
		UiLoader.load(this, "ui/dialog/redeem_code_dialog.xml");
		this.widgets.bindActors(this);
	}

	static {
		int value = 0;
		DEFAULT_VALUE = value;
	}
}
