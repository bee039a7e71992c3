/*
 * Runs animateIn on the grid-purchase dialog, bringing it back once the coin-purchase dialog
 * closes.
 */
package app.dialog;

public final class DialogHideTask implements Runnable {
	public final BuyGridDialog dialog;

	public DialogHideTask(BuyGridDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void run() {
		this.dialog.animateIn();
	}
}
