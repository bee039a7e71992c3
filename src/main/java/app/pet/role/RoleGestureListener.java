/*
 * Turns gestures on a RoleActor into dragging, random tap moods and touch callbacks, coordinating
 * through its busy and panned flags.
 */
package app.pet.role;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;

public final class RoleGestureListener extends ActorGestureListener {
    public final RoleActor role;

    public RoleGestureListener(RoleActor role) {
        this.role = role;
    }

    @Override
    public final void pan(InputEvent event, float x, float y, float deltaX, float deltaY) {
        RoleActor r = this.role;

        // x and y are local to the role, so they are converted to parent coordinates and the actor
        // is centered on the finger.
        r.tmpPosition = r.localToParentCoordinates(r.tmpPosition.set(x, y));
        r.setPosition(r.tmpPosition.x - r.getWidth() / 2.0F, r.tmpPosition.y - r.getHeight() / 2.0F);
        // A drag forces the idle loop over any tap mood, so busy is cleared here to let the next
        // tap play.
        r.busy = false;
        if (!"idle".equals(r.animation.getCurrentAnimation())) {
            r.animation.setAnimation("idle", true);
        }
        r.panned = true;
    }

    @Override
    public final void tap(InputEvent event, float x, float y, int count, int button) {
        RoleActor r = this.role;
        if (!r.busy) {
            // busy blocks overlapping taps until ResetBusyTask runs at the end of the mood, and
            // the idle loop is queued after it.
            r.busy = true;
            r.animation.playAnimation((String) r.moodNames.get(MathUtils.random(0, r.moodNames.size() - 1)), false,
                    new ResetBusyTask(r));
            r.animation.addAnimation("idle", true);
        }
    }

    @Override
    public final void touchDown(InputEvent event, float x, float y, int pointer, int button) {
        RoleActor r = this.role;
        // Moves the role's parent to the end of its own parent's children, so it draws above its
        // siblings.
        r.getParent().setZIndex(Integer.MAX_VALUE);
        if (r.touchDownAction != null) r.touchDownAction.run();
    }

    @Override
    public final void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        RoleActor r = this.role;
        if (r.panned) {
            r.panned = false;
            r.animation.setAnimation("idle", true);
        }
        if (r.touchUpAction != null) r.touchUpAction.run();
    }
}
