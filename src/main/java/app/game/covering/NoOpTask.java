/*
 * Runnable that does nothing, used where a callback is required but no effect is wanted.
 */
package app.game.covering;

public final class NoOpTask implements Runnable {
    public NoOpTask() {
    }

    @Override
    public void run() {
    }
}
