/*
 * Hides the level dialog, handing it that dialog's own closeCallback.
 */
package app.dialog;

public final class HideDialogTask implements Runnable {
	public final LevelDialog dialog;

	public HideDialogTask(LevelDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void run() {
		this.dialog.hide(this.dialog.closeCallback);
	}
}
