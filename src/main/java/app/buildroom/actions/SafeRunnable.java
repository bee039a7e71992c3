package app.buildroom.actions;

/**
 * Wraps a possibly null Runnable, and running the wrapper does nothing when the wrapped one is
 * null.
 */
public final class SafeRunnable implements Runnable {
    public final Runnable runnable;

    public SafeRunnable(Runnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void run() {
        if (this.runnable != null) {
            this.runnable.run();
        }
    }
}
