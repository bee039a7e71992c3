package app.pk.ui;

/**
 * No-op Runnable for places that need an action doing nothing.
 */
public final class EmptyRunnable implements Runnable {
    @Override
    public void run() {
        // ignore
    }

}
