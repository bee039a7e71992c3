package app.dialog;

/**
 * Hides the pet level-up dialog once the reward items have flown out, handing it its own close
 * callback.
 */
public final class CloseLevelUpRunnable implements Runnable {
	public final PetLevelUpDialog dialog;

	public CloseLevelUpRunnable(PetLevelUpDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void run() {
		this.dialog.hide(this.dialog.closeCallback);
	}
}
