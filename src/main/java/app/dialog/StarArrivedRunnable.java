package app.dialog;

/**
 * Runs when a flying star reaches the star bar: one star is added to it.
 */
public final class StarArrivedRunnable implements Runnable {
	public final SuccessDialog dialog;

	public StarArrivedRunnable(SuccessDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void run() {
		this.dialog.getRewardSection().addStar(1);
	}
}
