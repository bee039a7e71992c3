/*
 * Drives a fresh game to the home screen and hit-tests the centre of the Build button to check
 * that a guide group on top of the stage takes touches there, that it mentions Build, and that its
 * seen flag is saved. Tapping Build dismisses the guide, after which the rooms dialog can be
 * opened. A second home then lets the same touch reach the button, so the guide is shown only
 * once.
 */
package cn.lorrolix.home;

import app.dialog.SelectRoomDialog;
import app.rewards.GameDataStore;
import cn.lorrolix.frame.GameHarness;
import cn.lorrolix.frame.VGame;
import cn.lorrolix.screens.BuildScreen;
import cn.lorrolix.screens.MenuScreen;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import org.junit.Test;

import static cn.lorrolix.frame.GameHarness.click;
import static cn.lorrolix.frame.GameHarness.find;
import static cn.lorrolix.frame.GameHarness.onRender;
import static cn.lorrolix.frame.GameHarness.waitFor;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** A fresh save's home shows the build guide over its buttons; a tap on Build ends it, and it shows once. */
public class BuildGuideTest {
    @Test
    public void freshHomeShowsTheBuildGuideOnce() throws Exception {
        // Cleared before the game starts, because the assertions below need the guide to appear.
        GameHarness.guidesSeen = false;
        VGame game = GameHarness.start();
        waitFor(() -> game.getScreen() instanceof MenuScreen, 30000);
        BuildScreen home = GameHarness.openHome();
        Actor build = home.getUi().buildButton;
        // The guide is taken as the last child of the stage root, which is drawn last and so sits
        // on top.
        Group guide = onRender(() -> (Group) home.getStage().getRoot().getChildren().peek());
        onRender(() -> {
            // A touch at the button's centre must land in the guide, not the button, so the guide
            // blocks the button beneath it.
            assertFalse(hitAt(build).isDescendantOf(build));
            assertTrue(hitAt(build).isDescendantOf(guide));
            boolean tellsBuild = false;
            for (Actor a : guide.getChildren()) tellsBuild |= a instanceof Label && ((Label) a).getText().toString().contains("Build");
            assertTrue(tellsBuild);
            return null;
        });
        // The guide_build flag is already stored while the guide is still showing, before it is
        // dismissed.
        assertTrue(GameDataStore.getInstance().settingsPrefs.getBoolean("guide_build", false));

        click(build);
        // Tapping Build removes the guide from the stage, so it is left with no parent.
        assertNull(guide.getParent());
        click(onRender(() -> home.getStage().getRoot().findActor("rooms")));
        assertTrue(onRender(() -> find(game, SelectRoomDialog.class) != null));

        BuildScreen again = GameHarness.openHome();
        Actor buildAgain = again.getUi().buildButton;
        // In the second home the same hit test reaches the button itself, so no guide covers it.
        assertSame(true, onRender(() -> hitAt(buildAgain).isDescendantOf(buildAgain)));
    }

    /**
     * Returns the deepest touchable actor at the given actor's centre, after converting that
     * centre from local to stage coordinates; the actor must already be on a stage.
     */
    private static Actor hitAt(Actor actor) {
        Vector2 p = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
        return actor.getStage().hit(p.x, p.y, true);
    }
}
