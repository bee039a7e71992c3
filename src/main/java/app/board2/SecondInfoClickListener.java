package app.board2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;

import kotlin.jvm.internal.f_2;

/**
 * Help button, long press: with the debug flag f_2.A on, shows or hides the level info line.
 */
public final class SecondInfoClickListener extends ActorGestureListener {
    public final LevelPanel owner;

    public SecondInfoClickListener(LevelPanel levelPanel) {
        this.owner = levelPanel;
    }

    @Override
    public boolean longPress(Actor actor, float x, float y) {
        if (f_2.A) {
            owner.layout.infoLabel.setVisible(!owner.layout.infoLabel.isVisible());
            return true;
        }
        return false;
    }
}
