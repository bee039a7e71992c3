package app.dialog;

/**
 * Hides the reward dialog, handing it its own close callback.
 */
public final class CloseRewardDialogTask implements Runnable {
	public final RewardDialog dialog;

	public CloseRewardDialogTask(RewardDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void run() {
		this.dialog.hide(RewardDialog.getCloseCallback(this.dialog));
	}
}
