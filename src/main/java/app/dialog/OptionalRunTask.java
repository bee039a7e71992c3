/*
 * Runs the wrapped action if one is present; a null action makes the task do nothing.
 */
package app.dialog;

public final class OptionalRunTask implements Runnable {
	public final Runnable action;

	public OptionalRunTask(Runnable action) {
		this.action = action;
	}

	@Override
	public final void run() {
		Runnable actual = this.action;
		if (actual != null) {
			actual.run();
		}
	}
}
