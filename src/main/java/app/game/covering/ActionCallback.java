package app.game.covering;

/**
 * A step run when an action sequence has finished.
 */
public interface ActionCallback extends Runnable {
}
