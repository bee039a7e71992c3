/*
 * Sanitises text-prompt input and shows it in the redeem-code dialog's timer label, applying the
 * update on the render thread; cancelling does nothing.
 */
package app.dialog;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public final class NameInputListener implements Input.TextInputListener {
	public final RedeemCodeDialog dialog;

	public NameInputListener(RedeemCodeDialog dialog) {
		this.dialog = dialog;
	}

	public void canceled() {
	}

	public void input(final String text) {
		Gdx.app.postRunnable(new Runnable() {
			public void run() {
				String newText = text;
				// Null or empty input clears the label.
				if ((newText == null) || (newText.length() == 0)) {
					newText = "";
				} else {
					// Keeps only ASCII letters and digits, then caps the result at 15 characters;
					// for example, "ab-12 cd!" becomes "ab12cd".
					newText = newText.replaceAll("[^a-zA-Z0-9]", "");
					if (newText.length() > 15) {
						newText = newText.substring(0, 15);
					}
				}
				((Label) dialog.widgets.timer).setText(newText);
			}
		});
	}
}
