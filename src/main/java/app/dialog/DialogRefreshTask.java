/*
 * Runs animateIn on the given dialog when executed, serving as a deferred callback.
 */
package app.dialog;

public final class DialogRefreshTask implements Runnable {
	public final BaseDialog2 dialog;

	public DialogRefreshTask(BaseDialog2 dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void run() {
		this.dialog.animateIn();
	}
}
