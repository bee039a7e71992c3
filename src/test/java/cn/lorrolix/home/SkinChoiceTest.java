/*
 * Starts the game with level 1 saved as passed, picks skins in the skin dialog, then plays the
 * next level to see them applied. The dialog's tile and background entries are reached by index. A
 * locked tile must raise a tip and store nothing, while chosen entries are saved as skinTile and
 * skinGameBg in the settings preferences. The game screen of the next level is then compared
 * against textures fetched through the app's pixmap loader.
 */
package cn.lorrolix.home;

import app.dialog.LevelDialog;
import app.dialog.SkinSelectDialog;
import app.game.covering.Element;
import app.rewards.GameDataStore;
import app.services.AppServices;
import app.tips.TipDialog;
import app.util.PrefsUtil;
import cn.lorrolix.frame.GameHarness;
import cn.lorrolix.frame.VGame;
import cn.lorrolix.screens.BuildScreen;
import cn.lorrolix.screens.GameScreen;
import cn.lorrolix.screens.MenuScreen;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import org.junit.Test;

import static cn.lorrolix.frame.GameHarness.click;
import static cn.lorrolix.frame.GameHarness.find;
import static cn.lorrolix.frame.GameHarness.onRender;
import static cn.lorrolix.frame.GameHarness.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

/** The skin dialog refuses a locked tile skin; the chosen tile skin and background are what the next level shows. */
public class SkinChoiceTest {
    @Test
    public void chosenSkinAndBackgroundShowInTheNextLevel() throws Exception {
        VGame game = GameHarness.start();
        waitFor(() -> game.getScreen() instanceof MenuScreen, 30000);
        Preferences prefs = GameDataStore.getInstance().settingsPrefs;
        // With level 1 saved as passed, the next level is 2, the level the dialog's locks below
        // are judged at.
        PrefsUtil.putInt(prefs, "passLevel", 1, true);
        BuildScreen home = GameHarness.openHome();
        click(onRender(() -> home.getStage().getRoot().findActor("selectSkin")));
        SkinSelectDialog dialog = onRender(() -> find(game, SkinSelectDialog.class));
        waitFor(() -> dialog.getActions().size == 0, 5000);

        // tiles A, F, B..., backgrounds A, E, B...: at level 2, B is locked
        click(dialog.tileItems[2]);
        assertNotNull(onRender(() -> find(game, TipDialog.class)));
        // Nothing is stored for skinTile after the refused tap, so the default null comes back.
        assertNull(prefs.getString("skinTile", null));
        click(dialog.tileItems[1]);
        click(dialog.bgItems[1]);
        assertEquals("F", prefs.getString("skinTile"));
        assertEquals("E", prefs.getString("skinGameBg"));
        assertEquals(2, dialog.tileItems[1].state);

        // The dialog must have left the stage before the play button is tapped.
        click(dialog.close);
        waitFor(() -> dialog.getStage() == null, 5000);
        click(home.getUi().playButton.actor);
        waitFor(() -> find(game, LevelDialog.class) != null, 5000);
        LevelDialog level = onRender(() -> find(game, LevelDialog.class));
        Thread.sleep(900);
        click(level.getUi().nextButton);
        waitFor(() -> game.getScreen() instanceof GameScreen, 5000);
        GameScreen screen = (GameScreen) game.getScreen();
        // The level's elements fill in after the screen appears, so the texture checks wait until
        // the list is not empty.
        waitFor(() -> !screen.model.elements.isEmpty(), 5000);
        onRender(() -> {
            // The background must use the very texture fetched for gameBg5.jpg, compared by
            // identity.
            assertSame(AppServices.getPixmapLoader().getRegion("image/game/gameBg5.jpg").getTexture(),
                    ((TextureRegionDrawable) screen.getUi().image.getDrawable()).getRegion().getTexture());
            for (Element e : screen.model.elements) {
                // Only basic element types are checked, and each must draw from the elementF
                // texture for its own code.
                if (e.type.isBasic()) {
                    assertSame(AppServices.getPixmapLoader().getRegion("elementF/ele" + e.type.getCode()).getTexture(),
                            e.animator.icon.getTexture());
                }
            }
            return null;
        });
    }
}
