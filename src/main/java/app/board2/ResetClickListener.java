package app.board2;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;

import com.badlogic.gdx.scenes.scene2d.Actor;
import kotlin.jvm.internal.f_2;

/**
 * Setting button, long press: with the debug flag f_2.A on, restarts this level, like the
 * prev/next debug buttons do for the levels beside it.
 */
public final class ResetClickListener extends ActorGestureListener {
    public final LevelPanel owner;

    public ResetClickListener(LevelPanel levelPanel) {
        this.owner = levelPanel;
    }

    @Override
    public boolean longPress(Actor actor, float x, float y) {
        if (f_2.A) {
            LevelPanel.startLevel(owner, owner.levelData.getLevel());
            return true;
        }
        return false;
    }
}
