/*
 * Releases the success dialog's sections, then runs onComplete when one was given; with a null
 * onComplete only the release happens.
 */
package app.dialog;

public final class CompletionTask implements Runnable {
	public final SuccessDialog owner;
	public final Runnable onComplete;

	public CompletionTask(SuccessDialog owner, Runnable onComplete) {
		this.owner = owner;
		this.onComplete = onComplete;
	}

	@Override
	public final void run() {
		this.owner.releaseSections();
		Runnable onComplete = this.onComplete;
		if (onComplete != null) {
			onComplete.run();
		}
	}
}
