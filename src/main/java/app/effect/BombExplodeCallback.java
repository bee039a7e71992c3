package app.effect;

/**
 * Takes the blast away once its explode animation has played.
 */
public final class BombExplodeCallback implements Runnable {
    public final BombView view;

    public BombExplodeCallback(BombView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.remove();
    }
}
