/*
 * Saves roomA with three history steps through BuildStepHelper, then opens the home and the rooms
 * dialog to check the markers on each room entry. The dialog's first three entries are taken as
 * roomA, roomB and roomC, in that order. Tapping the locked third entry must raise a tip and leave
 * the screen unchanged, while tapping the first switches the game to the roomA screen.
 */
package cn.lorrolix.home;

import app.buildroom.actions.RoomMinimapButton;
import app.dialog.SelectRoomDialog;
import app.tips.TipDialog;
import cn.lorrolix.buildroom.utils.BuildStepHelper;
import cn.lorrolix.frame.GameHarness;
import cn.lorrolix.frame.VGame;
import cn.lorrolix.restful.entity.BuildRoom;
import cn.lorrolix.screens.BuildScreen;
import cn.lorrolix.screens.MenuScreen;
import cn.lorrolix.screens.RoomAScreen;
import cn.lorrolix.screens.RoomBScreen;
import com.badlogic.gdx.scenes.scene2d.Actor;
import org.junit.Test;

import static cn.lorrolix.frame.GameHarness.click;
import static cn.lorrolix.frame.GameHarness.find;
import static cn.lorrolix.frame.GameHarness.onRender;
import static cn.lorrolix.frame.GameHarness.waitFor;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** With roomA finished the home is roomB; the rooms dialog marks the rooms, keeps roomC locked and opens roomA. */
public class SelectRoomTest {
    @Test
    public void roomsDialogShowsProgressAndOpensOnlyUnlockedRooms() throws Exception {
        VGame game = GameHarness.start();
        waitFor(() -> game.getScreen() instanceof MenuScreen, 30000);
        BuildRoom finished = new BuildRoom();
        finished.setRoomName("roomA");
        // Three saved steps make roomA count as finished, so the home opened next is expected to
        // be roomB.
        finished.setHistorySteps("1:0,2:0,3:0");
        BuildStepHelper.getInstance().saveBuildRoom(finished);

        BuildScreen home = GameHarness.openHome();
        assertTrue(home instanceof RoomBScreen);
        click(onRender(() -> home.getStage().getRoot().findActor("rooms")));
        SelectRoomDialog dialog = find(game, SelectRoomDialog.class);
        assertNotNull(dialog);
        // Entries are read only after the dialog's actions end and its scroll pane's shown offset
        // has caught up with its target, so their visibility is final.
        waitFor(() -> dialog.getActions().size == 0 && dialog.planet1Pane.getVisualScrollY() == dialog.planet1Pane.getScrollY(), 5000);
        RoomMinimapButton roomA = dialog.roomEntries.get(0), roomB = dialog.roomEntries.get(1), roomC = dialog.roomEntries.get(2);
        onRender(() -> {
            assertTrue(((Actor) roomA.ui.first).isVisible());   // done
            // roomB, which is still being built, shows neither marker.
            assertFalse(((Actor) roomB.ui.first).isVisible() || ((Actor) roomB.ui.second).isVisible());
            assertTrue(((Actor) roomC.ui.second).isVisible());  // locked
            return null;
        });

        click(roomC);
        assertNotNull(onRender(() -> find(game, TipDialog.class)));
        // The screen is still the same object, so tapping a locked room opened nothing.
        assertSame(home, game.getScreen());

        click(roomA);
        // An unlocked room other than the current one switches the screen within 5 s.
        waitFor(() -> game.getScreen() instanceof RoomAScreen, 5000);
    }
}
