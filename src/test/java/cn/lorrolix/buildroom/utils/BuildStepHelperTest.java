package cn.lorrolix.buildroom.utils;

import cn.lorrolix.buildroom.entities.BuildStatus;
import cn.lorrolix.buildroom.entities.BuildStep;
import cn.lorrolix.restful.entity.BuildRoom;
import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The room progress as BuildStepHelper stores it ("history|current|id" under the room's name) and reads it back. */
public class BuildStepHelperTest {
    private static BuildStepHelper helper;

    @BeforeClass
    public static void startHeadless() throws Exception {
        // preferences go to a fresh folder: the headless backend keeps them under user.home
        System.setProperty("user.home", java.nio.file.Files.createTempDirectory("home").toString());
        new HeadlessApplication(new ApplicationAdapter() { }, new HeadlessApplicationConfiguration());
        helper = BuildStepHelper.getInstance();
    }

    @Test
    public void progressStringRoundTripsAndGivesThePercent() {
        BuildRoom saved = new BuildRoom();
        saved.setRoomName("roomA");
        saved.setHistorySteps("1:0");
        saved.setCurrentSteps("2:1:1700");
        saved.setId(7);
        helper.saveBuildRoom(saved);
        assertEquals("1:0|2:1:1700|7", helper.getBuildRoomPref().getString("roomA"));
        BuildRoom read = helper.getBuildRoom("roomA");
        assertEquals("1:0", read.getHistorySteps());
        assertEquals("2:1:1700", read.getCurrentSteps());
        assertEquals(Integer.valueOf(7), read.getId());

        BuildStatus status = helper.getBuildStatus("roomA");
        assertEquals(1, status.getCurrProgress());
        assertEquals(3, status.getTotalProgress());
        assertEquals(33, status.getCurrPercent());   // 1 of 3, truncated
        assertEquals(2, status.getNextStepDefine().getId());

        // finishing step 3 with its second variant appends it; the id is kept
        BuildStep step = new BuildStep();
        step.setStepId(3);
        step.setSelectIndex(1);
        step.setStepDefine(helper.getBuildStepDefine("roomA", 3));
        helper.finishBuildStep(step);
        assertEquals("1:0,3:1||7", helper.getBuildRoomPref().getString("roomA"));
        status = helper.getBuildStatus("roomA");
        assertEquals(66, status.getCurrPercent());
        assertEquals(1, status.getHistorySteps().get(1).getSelectIndex());
        // the next step follows the highest step built, so none is left after step 3
        assertNull(status.getNextStepDefine());
        assertTrue(status.isFinished());

        // an empty room is 0 % and starts at its first step
        BuildStatus empty = helper.getBuildStatus("roomB");
        assertEquals(0, empty.getCurrPercent());
        assertEquals(1, empty.getNextStepDefine().getId());
        assertFalse(empty.isFinished());
    }
}
