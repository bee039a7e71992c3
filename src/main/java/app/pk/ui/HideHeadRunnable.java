/*
 * Closing step of a booster display: hides the head's booster layout, clears counting so act stops
 * updating the label, then runs the callback if one was given.
 */
package app.pk.ui;

import com.badlogic.gdx.scenes.scene2d.Group;

import app.ui2.BoosterIcons;

import game.booster.BoosterCallback;

public final class HideHeadRunnable implements Runnable {

    public final PkPlayerHead head;

    public final Runnable callback;

    public HideHeadRunnable(PkPlayerHead head, BoosterCallback callback) {
        this.head = head;
        this.callback = callback;
    }

    @Override
    public void run() {
        BoosterIcons layout = head.headLayout;
        ((Group) layout.root).setVisible(false);
        head.counting = false;
        if (callback != null) {
            callback.run();
        }
    }

}
