package app.game.covering;

/**
 * A step run when a flow is done.
 */
public interface OnDoneCallback extends Runnable {
}
