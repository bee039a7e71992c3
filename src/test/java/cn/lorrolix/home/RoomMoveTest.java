/*
 * Checks drags on the home's first room in two tests that run in name order, after a single setup
 * that starts the game, raises the saved level and opens the home. The first test finds a stage
 * point where the room itself takes the touch, drags from there and expects the room to move. The
 * second drags the room's first pet. It then expects the new position both in the settings
 * preferences and in a home opened again.
 */
package cn.lorrolix.home;

import app.pet.role.RoleActor;
import app.rewards.GameDataStore;
import app.util.PrefsUtil;
import cn.lorrolix.buildroom.ui.BuildRoomGroup;
import cn.lorrolix.frame.GameHarness;
import cn.lorrolix.frame.VGame;
import cn.lorrolix.screens.BuildScreen;
import cn.lorrolix.screens.MenuScreen;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Stage;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import static cn.lorrolix.frame.GameHarness.onRender;
import static cn.lorrolix.frame.GameHarness.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

/** The room pans under a drag, and a pet dragged in it keeps its place when the home opens again. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class RoomMoveTest {
    /**
     * Shared by both tests; the second one replaces it with a reopened home.
     */
    private static BuildScreen home;

    @BeforeClass
    public static void openHome() throws Exception {
        VGame game = GameHarness.start();
        waitFor(() -> game.getScreen() instanceof MenuScreen, 30000);
        // room A's pet opens at level 5
        PrefsUtil.putInt(GameDataStore.getInstance().settingsPrefs, "passLevel", 4, true);
        // The home is opened only after the level is written, so the room is built from the raised
        // value.
        home = GameHarness.openHome();
    }

    private static BuildRoomGroup room() throws Exception {
        return onRender(() -> (BuildRoomGroup) home.getUi().roomLayer.getChildren().first());
    }

    @Test
    public void a_roomPans() throws Exception {
        BuildRoomGroup room = room();
        // Positions are copied into new vectors, so the before and after values are separate
        // snapshots.
        Vector2 before = onRender(() -> new Vector2(room.getX(), room.getY()));
        onRender(() -> {
            Stage stage = home.getStage();
            // a stage point where the bare room, not a button or a pet, takes the touch
            for (float y = stage.getHeight() * 0.3f; y < stage.getHeight() * 0.8f; y += 20) {
                for (float x = stage.getWidth() * 0.2f; x < stage.getWidth() * 0.8f; x += 20) {
                    // The scan covers 30% to 80% of the height and 20% to 80% of the width in
                    // 20-unit steps; hit returns the deepest touchable actor, so a point matches
                    // only when no child lies over the room there.
                    if (stage.hit(x, y, true) == room) {
                        // Drags 60 units right and 60 down, since stage y grows upwards, and
                        // returns the drag's result out of the render call.
                        return GameHarness.drag(stage, new Vector2(x, y), new Vector2(x + 60, y - 60));
                    }
                }
            }
            // Reached only when no sampled point hits the room, which fails the test instead of
            // dragging somewhere else.
            throw new AssertionError("no bare room to drag");
        });
        Vector2 after = onRender(() -> new Vector2(room.getX(), room.getY()));
        assertNotEquals(before, after);
    }

    @Test
    public void b_draggedPetKeepsItsPlace() throws Exception {
        BuildRoomGroup room = room();
        // The first actor in the role layer is taken as the pet; an empty layer makes first()
        // throw, and a non-pet actor fails the cast.
        RoleActor pet = onRender(() -> (RoleActor) room.roleLayer.getChildren().first());
        // The drag starts at the pet's centre in stage coordinates, so the touch lands on the pet.
        Vector2 from = onRender(() -> pet.localToStageCoordinates(new Vector2(pet.getWidth() / 2, pet.getHeight() / 2)));
        Vector2 start = onRender(() -> new Vector2(pet.getX(), pet.getY()));
        onRender(() -> GameHarness.drag(home.getStage(), from, new Vector2(from.x + 80, from.y + 50)));
        Vector2 moved = onRender(() -> new Vector2(pet.getX(), pet.getY()));
        assertNotEquals(start, moved);
        // The saved value is the pet's x and y joined by a comma, stored under position_ plus the
        // pet's definition id; a missing entry gives null and fails the check.
        assertEquals(moved.x + "," + moved.y,
                PrefsUtil.getString(GameDataStore.getInstance().settingsPrefs, "position_" + pet.definition.getId(), null));

        home = GameHarness.openHome();
        BuildRoomGroup reopened = room();
        RoleActor again = onRender(() -> (RoleActor) reopened.roleLayer.getChildren().first());
        assertNotNull(again);
        // The pet in the reopened home stands exactly where the drag left it, compared as a
        // vector.
        assertEquals(moved, onRender(() -> new Vector2(again.getX(), again.getY())));
    }
}
