package overlays;

import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * An actor laid over a room (kept in BuildRoomGroup.overlays); the home screen hides the overlays
 * while the room is being edited and shows them again after.
 */
public class RoomOverlay extends Actor {
}
