/*
 * Gesture listener that ignores fling gestures; PagedItemList attaches it to its item row.
 */
package pet.shop.item;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;

public final class NoFlingListener extends ActorGestureListener {
    public void fling (InputEvent event, float velocityX, float velocityY, int button) {
    }
}
