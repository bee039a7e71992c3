/*
 * Clears the lottery dialog's spinning flag once the task runs.
 */
package app.dialog;

public final class ResetFlagTask implements Runnable {
	public final LotteryDialog owner;

	public ResetFlagTask(LotteryDialog owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		this.owner.spinning = false;
	}
}
