/*
 * Two ordered tests each open the rooms dialog from a new home with f_2.A set to true, and reset
 * it in a finally block so a failing test does not leave it set for later tests. The first test
 * taps roomB's entry and waits past the long-press delay, checking that the game stays on the
 * roomB screen. The second holds a raw touch on roomA's entry until the game switches to the
 * step-replay screen. It then checks the room name, the centring of the replayed group and that
 * all three steps appear.
 */
package cn.lorrolix.home;

import app.buildroom.actions.BuildStepsGroup;
import app.buildroom.actions.RoomMinimapButton;
import app.dialog.SelectRoomDialog;
import cn.lorrolix.frame.GameHarness;
import cn.lorrolix.frame.VGame;
import cn.lorrolix.screens.BuildScreen;
import cn.lorrolix.screens.RoomBScreen;
import cn.lorrolix.screens.ShowBuildStepsScreen;
import com.badlogic.gdx.math.Vector2;
import kotlin.jvm.internal.f_2;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import static cn.lorrolix.frame.GameHarness.click;
import static cn.lorrolix.frame.GameHarness.find;
import static cn.lorrolix.frame.GameHarness.onRender;
import static cn.lorrolix.frame.GameHarness.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

/** With the debug flag on, a tap on a room in the rooms dialog opens it, and a long press replays the room's steps. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ShowBuildStepsTest {
    private static SelectRoomDialog openRooms(BuildScreen home) throws Exception {
        click(onRender(() -> home.getStage().getRoot().findActor("rooms")));
        SelectRoomDialog dialog = find(home.getGame(), SelectRoomDialog.class);
        // The dialog is returned only after its actions end and its scroll pane's shown offset has
        // caught up with its target, so entry positions are settled before any tap.
        waitFor(() -> dialog.getActions().size == 0 && dialog.planet1Pane.getVisualScrollY() == dialog.planet1Pane.getScrollY(), 5000);
        return dialog;
    }

    @Test
    public void a_tapOnAnotherRoomOpensItAndFiresNoLongPress() throws Exception {
        BuildScreen home = GameHarness.openHome();
        VGame game = home.getGame();
        f_2.A = true;
        try {
            // The second entry in the dialog is taken as roomB.
            click(openRooms(home).roomEntries.get(1));
            waitFor(() -> game.getScreen() instanceof RoomBScreen, 5000);
            Object roomB = game.getScreen();
            // the long press of the same touch would have fired after 1.1 s
            Thread.sleep(2000);
            // Waiting 2 s, well past the long-press delay, and still finding the same screen
            // object shows that no long press replaced it.
            assertSame(roomB, game.getScreen());
        } finally {
            f_2.A = false;
        }
    }

    @Test
    public void b_longPressOnARoomReplaysItsSteps() throws Exception {
        BuildScreen home = GameHarness.openHome();
        VGame game = home.getGame();
        f_2.A = true;
        try {
            RoomMinimapButton roomA = openRooms(home).roomEntries.get(0);
            Vector2 at = onRender(() -> roomA.localToStageCoordinates(new Vector2(roomA.getWidth() / 2, roomA.getHeight() / 2)));
            // cpy() keeps at unchanged, since stageToScreenCoordinates writes into the vector it
            // is given; touchDown takes screen pixels.
            Vector2 screen = onRender(() -> home.getStage().stageToScreenCoordinates(at.cpy()));
            // Only touchDown is sent, so the press stays held until the replay screen appears,
            // which makes it a long press.
            onRender(() -> home.getStage().touchDown((int) screen.x, (int) screen.y, 0, 0));
            waitFor(() -> game.getScreen() instanceof ShowBuildStepsScreen, 5000);
            // The matching touchUp is sent to the same stage at the same point once the screen has
            // switched.
            onRender(() -> home.getStage().touchUp((int) screen.x, (int) screen.y, 0, 0));

            ShowBuildStepsScreen replay = (ShowBuildStepsScreen) game.getScreen();
            assertEquals("roomA", replay.getRoomName());
            // The replayed room is the first child of the replay screen's room layer.
            BuildStepsGroup steps = onRender(() -> (BuildStepsGroup) replay.getUi().roomLayer.getChildren().first());
            // drawn centred, as the home draws the room
            Vector2 middle = onRender(() -> steps.localToStageCoordinates(new Vector2(steps.getWidth() / 2, steps.getHeight() / 2)));
            // The group's centre x must lie within 1 of half of f_2.s.
            assertEquals(f_2.s / 2, middle.x, 1);
            // every step of roomA appears one after another
            waitFor(() -> steps.getStepDefines().isEmpty() && steps.findActor("1") != null && steps.findActor("2") != null
                    && steps.findActor("3") != null, 15000);
        } finally {
            f_2.A = false;
        }
    }
}
