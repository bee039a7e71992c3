/*
 * Drives the running game to check changing a built step's variant from the home screen's edit
 * mode. Setup saves a build record for roomA with step 1 built as variant 0, opens the home and
 * taps the build button. The two tests run in name order and share the static screen and room
 * group, so the second test starts from what the first left behind. The first test's 99 coins fall
 * short of the price, so the purchase fails. The second test sets 150 coins and expects 50 to
 * remain, the stored history to read "1:1|" and the step to show the second variant's region.
 */
package cn.lorrolix.home;

import app.buildroom.actions.BuildStepSelectDialog;
import app.buildroom.actions.EditReminder;
import app.dialog.BuyCoinDialog;
import app.rewards.GameDataStore;
import app.services.AppServices;
import app.util.PrefsUtil;
import cn.lorrolix.buildroom.ui.BuildRoomGroup;
import cn.lorrolix.buildroom.utils.BuildStepHelper;
import cn.lorrolix.frame.GameHarness;
import cn.lorrolix.frame.VGame;
import cn.lorrolix.restful.entity.BuildRoom;
import cn.lorrolix.screens.BuildScreen;
import cn.lorrolix.screens.MenuScreen;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import static cn.lorrolix.frame.GameHarness.click;
import static cn.lorrolix.frame.GameHarness.find;
import static cn.lorrolix.frame.GameHarness.onRender;
import static cn.lorrolix.frame.GameHarness.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Changing the variant of a built step (roomA step 1, changePrice 100) from the home's edit mode. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class VariantChangeTest {
    /**
     * Set once in setup and reused by both tests, so test b acts on the same room that test a
     * left.
     */
    private static BuildScreen home;
    private static BuildRoomGroup room;

    @BeforeClass
    public static void openHomeWithStepOneBuilt() throws Exception {
        VGame game = GameHarness.start();
        // Nothing is touched until loading ends and the menu screen shows; the wait allows up to
        // 30 s.
        waitFor(() -> game.getScreen() instanceof MenuScreen, 30000);
        BuildRoom built = new BuildRoom();
        built.setRoomName("roomA");
        // The tests later read this history back as "1:0|" or "1:1|", so the number after the
        // colon is the variant index that picking items.get(1) turns into 1.
        built.setHistorySteps("1:0");
        // Saved before openHome so that the home builds the room from this record.
        BuildStepHelper.getInstance().saveBuildRoom(built);
        home = GameHarness.openHome();
        // onRender evaluates on the render thread and returns the value; the first child of
        // roomLayer is taken as roomA's group.
        room = onRender(() -> (BuildRoomGroup) home.getUi().roomLayer.getChildren().first());
        click(home.getUi().buildButton);
    }

    private static void setCoins(int n) {
        PrefsUtil.putInt(GameDataStore.getInstance().settingsPrefs, "coins", n, true);
    }

    /** Taps step 1's edit reminder, picks the second variant and confirms. */
    private static void chooseSecondVariant() throws Exception {
        // Waits for exactly one reminder that has finished scaling to 1 and for no pending room
        // action, so the tap lands on a settled reminder.
        waitFor(() -> room.reminders.size() == 1 && room.reminders.get(0).getScaleX() == 1f && room.pendingAction == null, 5000);
        EditReminder reminder = room.reminders.get(0);
        click(reminder);
        waitFor(() -> find(home.getGame(), BuildStepSelectDialog.class) != null, 3000);
        BuildStepSelectDialog dialog = find(home.getGame(), BuildStepSelectDialog.class);
        // The dialog takes taps only after its entrance actions are gone and it is touchable.
        waitFor(() -> dialog.getActions().size == 0 && dialog.isTouchable(), 3000);
        // Index 0 is the variant already built; index 1 is the second one.
        click((Actor) dialog.items.get(1));
        click((Actor) dialog.ui.tertiary);
        // Once removed from the stage, the dialog's stage is null, which marks it closed.
        waitFor(() -> dialog.getStage() == null, 3000);
    }

    private static boolean stepShows(String region) throws Exception {
        return onRender(() -> {
            // Step 1's image is found by the actor name "1", and its drawable's region is what the
            // player sees.
            TextureRegion shown = ((TextureRegionDrawable) ((Image) room.roomItems.findActor("1")).getDrawable()).getRegion();
            TextureRegion want = AppServices.getPixmapLoader().getRegion(region);
            // Regions are equal here when they share the texture and the top-left UV, meaning the
            // same atlas region.
            return shown.getTexture() == want.getTexture() && shown.getU() == want.getU() && shown.getV() == want.getV();
        });
    }

    @Test
    public void a_tooFewCoinsOpensBuyCoinsAndKeepsTheVariant() throws Exception {
        // 99 is one coin short of the 100 the change costs.
        setCoins(99);
        chooseSecondVariant();
        waitFor(() -> find(home.getGame(), BuyCoinDialog.class) != null, 3000);
        assertEquals(99, GameDataStore.getInstance().getCoins());
        // The stored history is unchanged, so variant 0 is kept.
        assertEquals("1:0|", PrefsUtil.getString(BuildStepHelper.getInstance().getBuildRoomPref(), "roomA", null));
        BuyCoinDialog buy = find(home.getGame(), BuyCoinDialog.class);
        waitFor(() -> buy.getActions().size == 0, 3000);
        click(buy.close);
        waitFor(() -> buy.getStage() == null, 3000);
        assertTrue(stepShows("roomA/step1_1"));
    }

    @Test
    public void b_enoughCoinsShowsTheNewVariantAndSpendsChangePrice() throws Exception {
        // 150 − 100 = 50, which is the balance the test expects afterwards.
        setCoins(150);
        chooseSecondVariant();
        assertEquals(50, GameDataStore.getInstance().getCoins());
        assertEquals("1:1|", PrefsUtil.getString(BuildStepHelper.getInstance().getBuildRoomPref(), "roomA", null));
        assertTrue(stepShows("roomA/step1_2"));
    }
}
