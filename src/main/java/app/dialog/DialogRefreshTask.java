package app.dialog;

/**
 * Shows the RefreshController's content again when run.
 */
public final class DialogRefreshTask implements Runnable {
	public final RefreshController dialog;

	public DialogRefreshTask(RefreshController dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void run() {
		this.dialog.showContent();
	}
}
