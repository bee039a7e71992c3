/*
 * Deferred callback that replays animateIn on the given level dialog.
 */
package app.dialog;

public final class DialogRefreshTask2 implements Runnable {
	public final LevelDialog dialog;

	public DialogRefreshTask2(LevelDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void run() {
		this.dialog.animateIn();
	}
}
