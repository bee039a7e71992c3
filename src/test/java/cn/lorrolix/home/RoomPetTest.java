package cn.lorrolix.home;

import app.pet.PetB;
import app.pet.role.RoleActor;
import app.rewards.CheckInManager;
import app.rewards.GameDataStore;
import app.time.TimeUtil;
import app.util.PrefsUtil;
import cn.lorrolix.alrobex.enums.PetType;
import cn.lorrolix.buildroom.ui.BuildRoomGroup;
import cn.lorrolix.buildroom.utils.BuildStepHelper;
import cn.lorrolix.frame.GameHarness;
import cn.lorrolix.frame.VGame;
import cn.lorrolix.restful.entity.BuildRoom;
import cn.lorrolix.screens.BuildScreen;
import cn.lorrolix.screens.DressScreen;
import cn.lorrolix.screens.MenuScreen;
import cn.lorrolix.screens.RoomBScreen;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.scenes.scene2d.Group;
import org.junit.Test;

import static cn.lorrolix.frame.GameHarness.click;
import static cn.lorrolix.frame.GameHarness.onRender;
import static cn.lorrolix.frame.GameHarness.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Room B holds pet B once it is unlocked; tapping its hungry bubble opens the pets' screen with pet B. */
public class RoomPetTest {
    @Test
    public void roomBPetOpensTheDressScreenForPetB() throws Exception {
        VGame game = GameHarness.start();
        waitFor(() -> game.getScreen() instanceof MenuScreen, 30000);
        // a save with room B begun opens the home in room B
        BuildRoom roomB = new BuildRoom();
        roomB.setRoomName("roomB");
        roomB.setHistorySteps("1:0");
        BuildStepHelper.getInstance().saveBuildRoom(roomB);
        // pet B opens at level 20: before it, room B holds no pet
        PrefsUtil.putInt(GameDataStore.getInstance().settingsPrefs, "passLevel", 6, true);
        BuildScreen locked = GameHarness.openHome();
        assertEquals(0, (int) onRender(() -> ((BuildRoomGroup) locked.getUi().roomLayer.getChildren().first()).roleLayer.getChildren().size));
        // a pet not fed for three hours is hungry; today's check-in is claimed and the VIP offer was seen just now
        Preferences prefs = GameDataStore.getInstance().settingsPrefs;
        PrefsUtil.putString(prefs, "dailyCheckIn", CheckInManager.getInstance().dateTimeFormat.format(TimeUtil.currentDate()), false);
        PrefsUtil.putLong(prefs, "lastShowVipDialogTime", TimeUtil.now(), false);
        game.putData("newStart", false);
        PrefsUtil.putInt(prefs, "passLevel", 19, true);

        BuildScreen home = GameHarness.openHome();
        assertTrue(home instanceof RoomBScreen);
        RoleActor pet = onRender(() -> (RoleActor) ((BuildRoomGroup) home.getUi().roomLayer.getChildren().first()).roleLayer.getChildren().first());
        assertEquals(PetType.petB, pet.petType);
        waitFor(() -> pet.dialogue.isVisible() && pet.dialogue.getScaleX() == 1f, 5000);
        click(pet.dialogue);
        waitFor(() -> game.getScreen() instanceof DressScreen, 5000);
        DressScreen dress = (DressScreen) game.getScreen();
        assertTrue(onRender(() -> ((Group) dress.getStage().getRoot().findActor("roleGroup")).getChildren().first() instanceof PetB));
    }
}
