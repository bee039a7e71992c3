/*
 * Opens the home with passLevel set to 99 and f_2.A set, then presses the centre of Play. It
 * checks that the LevelScreen this opens has scrolled until level100 lies fully inside the pane.
 * f_2.A is put back to false in finally, whatever the outcome.
 */
package cn.lorrolix.screens;

import app.rewards.GameDataStore;
import app.util.PrefsUtil;
import cn.lorrolix.frame.GameHarness;
import cn.lorrolix.frame.VGame;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import kotlin.jvm.internal.f_2;
import org.junit.Test;

import static cn.lorrolix.frame.GameHarness.onRender;
import static cn.lorrolix.frame.GameHarness.waitFor;
import static org.junit.Assert.assertTrue;

/** With the makers' tools on, a long press on the home's Play opens the level list scrolled to the next level. */
public class LevelScreenTest {
    @Test
    public void levelListShowsTheNextLevel() throws Exception {
        BuildScreen home = GameHarness.openHome();
        VGame game = home.getGame();
        PrefsUtil.putInt(GameDataStore.getInstance().settingsPrefs, "passLevel", 99, true);
        f_2.A = true;
        try {
            Actor play = home.getUi().playButton.actor;
            // The centre of Play is mapped from local to stage to screen coordinates, because
            // touchDown takes screen coordinates.
            Vector2 at = onRender(() -> home.getStage().stageToScreenCoordinates(
                    play.localToStageCoordinates(new Vector2(play.getWidth() / 2, play.getHeight() / 2))));
            onRender(() -> home.getStage().touchDown((int) at.x, (int) at.y, 0, 0));
            waitFor(() -> game.getScreen() instanceof LevelScreen, 5000);
            // The touch is released only after LevelScreen has appeared, so the press is held
            // until the screen changes.
            onRender(() -> home.getStage().touchUp((int) at.x, (int) at.y, 0, 0));

            LevelScreen levels = (LevelScreen) game.getScreen();
            // Waits until the pane has scrolled and its visual scroll has caught up, so the
            // positions read below are final.
            waitFor(() -> levels.pane.getScrollY() > 0 && levels.pane.getVisualScrollY() == levels.pane.getScrollY(), 5000);
            onRender(() -> {
                Actor level = levels.contentGroup.findActor("level100");
                Vector2 bottom = level.localToActorCoordinates(levels.pane, new Vector2(0, 0));
                // With passLevel 99 the next level is level100; its bottom must be at or above 0
                // and its top within the pane's height.
                assertTrue("level 100 at " + bottom.y, bottom.y >= 0 && bottom.y + level.getHeight() <= levels.pane.getHeight());
                return null;
            });
        } finally {
            f_2.A = false;
        }
    }
}
