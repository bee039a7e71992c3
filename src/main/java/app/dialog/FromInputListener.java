/*
 * Receives the result of the "From" text prompt and writes it into the export dialog's from-label.
 * Cancelling leaves the label unchanged.
 */
package app.dialog;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public final class FromInputListener implements Input.TextInputListener {
	public final ExportLevelDataDialog dialog;

	public FromInputListener(ExportLevelDataDialog dialog) {
		this.dialog = dialog;
	}

	public void input(final String text) {
		// Text input results can arrive off the render thread, so the label update is posted to
		// run on it.
		Gdx.app.postRunnable(new Runnable() {
			public void run() {
				((Label) dialog.view.label).setText(text);
			}
		});
	}

	public void canceled() {
	}
}
