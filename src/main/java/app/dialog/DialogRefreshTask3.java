/*
 * Runs animateIn on its level dialog whenever the task is executed.
 */
package app.dialog;

public final class DialogRefreshTask3 implements Runnable {
	public final LevelDialog dialog;

	public DialogRefreshTask3(LevelDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void run() {
		this.dialog.animateIn();
	}
}
