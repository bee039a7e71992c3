package app.dialog;

import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;

/**
 * Scrolls the pane so that the pane-high strip of its content starting at y (from the content's
 * bottom) is in view.
 */
public final class ScrollToRunnable implements Runnable {
    public final ScrollPane pane;
    public final float y;

    public ScrollToRunnable(ScrollPane pane, float y) {
        this.pane = pane;
        this.y = y;
    }

    @Override
    public void run() {
        pane.scrollTo(0, y, pane.getWidth(), pane.getHeight());
    }
}
