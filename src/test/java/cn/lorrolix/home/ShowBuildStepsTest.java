package cn.lorrolix.home;

import app.buildroom.actions.BuildStepsGroup;
import app.buildroom.actions.RoomMinimapButton;
import app.dialog.SelectRoomDialog;
import cn.lorrolix.frame.GameHarness;
import cn.lorrolix.frame.VGame;
import cn.lorrolix.screens.BuildScreen;
import cn.lorrolix.screens.ShowBuildStepsScreen;
import com.badlogic.gdx.math.Vector2;
import kotlin.jvm.internal.f_2;
import org.junit.Test;

import static cn.lorrolix.frame.GameHarness.click;
import static cn.lorrolix.frame.GameHarness.find;
import static cn.lorrolix.frame.GameHarness.onRender;
import static cn.lorrolix.frame.GameHarness.waitFor;
import static org.junit.Assert.assertEquals;

/** With the debug flag on, a long press on a room in the rooms dialog replays the room's steps. */
public class ShowBuildStepsTest {
    @Test
    public void longPressOnARoomReplaysItsSteps() throws Exception {
        BuildScreen home = GameHarness.openHome();
        VGame game = home.getGame();
        f_2.A = true;
        try {
            click(onRender(() -> home.getStage().getRoot().findActor("rooms")));
            SelectRoomDialog dialog = find(game, SelectRoomDialog.class);
            waitFor(() -> dialog.getActions().size == 0 && dialog.planet1Pane.getVisualScrollY() == dialog.planet1Pane.getScrollY(), 5000);
            RoomMinimapButton roomA = dialog.roomEntries.get(0);
            Vector2 at = onRender(() -> roomA.localToStageCoordinates(new Vector2(roomA.getWidth() / 2, roomA.getHeight() / 2)));
            Vector2 screen = onRender(() -> home.getStage().stageToScreenCoordinates(at.cpy()));
            onRender(() -> home.getStage().touchDown((int) screen.x, (int) screen.y, 0, 0));
            waitFor(() -> game.getScreen() instanceof ShowBuildStepsScreen, 5000);
            onRender(() -> home.getStage().touchUp((int) screen.x, (int) screen.y, 0, 0));

            ShowBuildStepsScreen replay = (ShowBuildStepsScreen) game.getScreen();
            assertEquals("roomA", replay.getRoomName());
            BuildStepsGroup steps = onRender(() -> (BuildStepsGroup) replay.getUi().roomLayer.getChildren().first());
            // every step of roomA appears one after another
            waitFor(() -> steps.getStepDefines().isEmpty() && steps.findActor("1") != null && steps.findActor("2") != null
                    && steps.findActor("3") != null, 15000);
        } finally {
            f_2.A = false;
        }
    }
}
