/*
 * Runnable that hides the given PK matching dialog, passing no completion callback.
 */
package app.dialog;

public final class HideDialogAction implements Runnable {
	public final PkMatchingDialog dialog;

	public HideDialogAction(PkMatchingDialog dialog) {
		this.dialog = dialog;
	}

	public void run() {
		this.dialog.hide(null);
	}
}
