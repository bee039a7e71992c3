/*
 * Exercises the paid next step of the first room on the home screen in three tests that run in
 * name order and share one home opened before them. Each test first sets the star balance in the
 * settings preferences. It then raises the price popup through tapNextStep and either cancels,
 * confirms without enough stars or confirms with enough. Outcomes are checked in three places: the
 * room's item layer, the star value, and the roomA entry read straight from the preferences file
 * on disk.
 */
package cn.lorrolix.home;

import app.buildroom.actions.BuildInfoReminder;
import app.buildroom.actions.BuildSelectItemsDialog;
import app.rewards.GameDataStore;
import app.tips.TipDialog;
import app.util.PrefsUtil;
import cn.lorrolix.buildroom.ui.BuildRoomGroup;
import cn.lorrolix.frame.GameHarness;
import cn.lorrolix.screens.BuildScreen;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3FileHandle;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Preferences;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import app.widget.ActionButton;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import java.io.File;

import static cn.lorrolix.frame.GameHarness.click;
import static cn.lorrolix.frame.GameHarness.onRender;
import static cn.lorrolix.frame.GameHarness.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/** Building roomA's next step from the home: price shown, cancel, too few stars, confirm and save. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class BuildStepTest {
    /**
     * Shared by the ordered tests; the last test replaces it with a freshly opened home.
     */
    private static BuildScreen home;

    @BeforeClass
    public static void openHome() throws Exception {
        home = GameHarness.openHome();
    }

    /**
     * The balance lives under "stars" in the settings preferences, and each test sets it first so
     * it starts from a known value.
     */
    private static int stars() {
        return PrefsUtil.getInt(GameDataStore.getInstance().settingsPrefs, "stars");
    }

    private static void setStars(int n) {
        PrefsUtil.putInt(GameDataStore.getInstance().settingsPrefs, "stars", n, true);
    }

    private static BuildRoomGroup room() throws Exception {
        // The room under test is the first child of the home's room layer.
        return onRender(() -> (BuildRoomGroup) home.getUi().roomLayer.getChildren().first());
    }

    /** Enters edit mode if needed and taps the next step's reminder; returns the price popup. */
    private static BuildInfoReminder tapNextStep() throws Exception {
        BuildRoomGroup room = room();
        // Build is tapped only when the room is not already in mode 1, so a room left in that mode
        // by an earlier ordered test is not tapped again.
        if (room.mode != 1) click(home.getUi().buildButton);
        // The reminder is tapped only once it exists and its scale has reached 1, so the tap lands
        // where the actor finally sits.
        waitFor(() -> room.nextReminder != null && room.nextReminder.getScaleX() == 1f, 5000);
        click(room.nextReminder);
        BuildInfoReminder info = onRender(() -> {
            // The price popup is looked up among the room's cover layer children; null means it
            // never appeared.
            for (Actor a : room.coverLayer.getChildren()) if (a instanceof BuildInfoReminder) return (BuildInfoReminder) a;
            return null;
        });
        assertNotNull(info);
        // Waiting until no actions remain on the popup keeps the price check and later taps from
        // running while it still moves.
        waitFor(() -> info.getActions().size == 0, 3000);
        // The first step costs 1 star, and the later tests rely on this: with 10 stars, a confirm
        // leaves 9.
        assertEquals("1", onRender(() -> ((ActionButton) info.ui.button).label.getText().toString()));
        return info;
    }

    private static String savedRoomA() {
        // Opens a new preferences object over the _buildRoom file in the harness's prefs
        // directory, so the check sees what was written to disk; an empty string means roomA has
        // no saved steps.
        Lwjgl3Preferences onDisk = new Lwjgl3Preferences(new Lwjgl3FileHandle(new File(GameHarness.prefsDir, "_buildRoom"), Files.FileType.Absolute));
        return onDisk.getString("roomA", "");
    }

    @Test
    public void a_cancelPlacesNothing() throws Exception {
        setStars(10);
        BuildInfoReminder info = tapNextStep();
        BuildRoomGroup room = room();
        // a tap beside the popup, on its full-screen blank, cancels
        onRender(() -> GameHarness.tap(info.getStage(), new Vector2(5, 5)));
        waitFor(() -> info.getStage() == null, 3000);
        assertNull(onRender(() -> room.roomItems.findActor("1")));
        // With the popup cancelled, the balance stays at 10 and nothing is saved for roomA.
        assertEquals(10, stars());
        assertEquals("", savedRoomA());
    }

    @Test
    public void b_tooFewStarsSpendNothing() throws Exception {
        setStars(0);
        BuildInfoReminder info = tapNextStep();
        // Tapping the popup's group tries to buy the step with a balance of 0, which is below the
        // price of 1.
        click((Actor) info.ui.group);
        assertNotNull(onRender(() -> GameHarness.find(home.getGame(), TipDialog.class)));
        assertEquals(0, stars());
        assertEquals("", savedRoomA());
        // A tap beside the popup closes it, so the next test starts from a home without it.
        onRender(() -> GameHarness.tap(info.getStage(), new Vector2(5, 5)));
        waitFor(() -> info.getStage() == null, 3000);
    }

    @Test
    public void c_confirmPlacesSpendsAndSaves() throws Exception {
        setStars(10);
        BuildInfoReminder info = tapNextStep();
        click((Actor) info.ui.group);
        waitFor(() -> GameHarness.find(home.getGame(), BuildSelectItemsDialog.class) != null, 3000);
        BuildSelectItemsDialog variants = GameHarness.find(home.getGame(), BuildSelectItemsDialog.class);
        // The variants dialog is tapped only after its actions end, so the tap reaches its settled
        // button.
        waitFor(() -> variants.getActions().size == 0, 3000);
        click((Actor) variants.ui.tertiary);
        waitFor(() -> GameHarness.find(home.getGame(), BuildSelectItemsDialog.class) == null, 3000);
        // 10 stars minus the price of 1 leaves 9.
        assertEquals(9, stars());
        // The confirmed step is now in the save file as roomA's history "1:0|".
        assertEquals("1:0|", savedRoomA());
        // the home opened again shows the step from the save
        home = GameHarness.openHome();
        // room() reads from the replaced home, so this checks the newly built screen rather than
        // the old one.
        BuildRoomGroup room = room();
        assertNotNull(onRender(() -> room.roomItems.findActor("1")));
    }
}
