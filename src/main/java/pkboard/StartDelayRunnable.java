package pkboard;

/**
 * Runs the start of the round once the intro delay is over.
 */
public final class StartDelayRunnable implements Runnable {

	public final Runnable start;

	public StartDelayRunnable(Runnable start) {
		this.start = start;
	}

	@Override
	public void run() {
		start.run();
	}
}
