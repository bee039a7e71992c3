/*
 * Walks the home screen's buttons in two tests that run in name order and share one home held in a
 * static field. First a locked button is tapped, to check that it raises a tip instead of its
 * dialog. Then the saved level is raised and the screen is rebuilt. The pop-ups the home offers on
 * its own are closed, and after that each remaining button opens its dialog. All closing goes
 * through closeDialog, which finds a dialog by class, waits until it has no actions and is
 * touchable, taps a named child and waits for the dialog to leave the stage.
 */
package cn.lorrolix.home;

import app.dialog.BeginnerPackDialog;
import app.dialog.BuySavingCoinsDialog;
import app.dialog.BuyVipDialog;
import app.dialog.DailyCheckinDialog;
import app.dialog.LotteryDialog;
import app.dialog.LuckyPackDialog;
import app.dialog.MoreGamesDialog;
import app.dialog.SettingDialog;
import app.dialog.SkinSelectDialog;
import app.rewards.GameDataStore;
import app.tips.TipDialog;
import app.util.PrefsUtil;
import cn.lorrolix.frame.BaseDialog;
import cn.lorrolix.frame.GameHarness;
import cn.lorrolix.screens.BuildScreen;
import com.badlogic.gdx.scenes.scene2d.Actor;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import static cn.lorrolix.frame.GameHarness.click;
import static cn.lorrolix.frame.GameHarness.find;
import static cn.lorrolix.frame.GameHarness.onRender;
import static cn.lorrolix.frame.GameHarness.waitFor;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/** The home's other buttons: a locked one tips its unlock level, the rest open their dialogs, which close again. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class HomeButtonsTest {
    /**
     * Shared by both tests; it is replaced whenever the home screen is rebuilt or reopened.
     */
    private static BuildScreen home;

    /**
     * Most dialogs close through a child named "close"; the two-argument form takes another name,
     * such as "receive".
     */
    private static void closeDialog(Class<? extends BaseDialog> type) throws Exception {
        closeDialog(type, "close");
    }

    /** Waits for the dialog to settle, taps the named button that closes it and waits until it is gone. */
    private static void closeDialog(Class<? extends BaseDialog> type, String closer) throws Exception {
        waitFor(() -> find(home.getGame(), type) != null, 5000);
        BaseDialog dialog = find(home.getGame(), type);
        // A tap sent before the dialog has finished its actions and become touchable could be
        // lost.
        waitFor(() -> dialog.getActions().size == 0 && dialog.isTouchable(), 5000);
        Actor close = onRender(() -> dialog.findActor(closer));
        // The failure message names both the dialog class and the child name it lacks.
        assertNotNull(type.getSimpleName() + " has its " + closer + " button", close);
        click(close);
        // The 10 s wait leaves time for any closing actions to finish before the dialog is removed
        // from its stage.
        waitFor(() -> dialog.getStage() == null, 10000);
    }

    private static void opensAndCloses(Actor button, Class<? extends BaseDialog> type) throws Exception {
        waitFor(() -> GameHarness.homeReady(home), 5000);
        click(button);
        closeDialog(type);
    }

    private static Actor named(String name) throws Exception {
        return onRender(() -> home.getStage().getRoot().findActor(name));
    }

    @Test
    public void a_lockedButtonShowsItsUnlockTip() throws Exception {
        // No level has been raised yet, so the skin button is still locked and tapping it brings a
        // tip and no skin dialog.
        home = GameHarness.openHome();
        click(named("selectSkin"));
        assertNotNull(onRender(() -> find(home.getGame(), TipDialog.class)));
        assertNull(onRender(() -> find(home.getGame(), SkinSelectDialog.class)));
    }

    @Test
    public void b_buttonsOpenTheirDialogsAndCloseThem() throws Exception {
        // Raising passLevel to 19 comes before the screen is rebuilt, and at that level the skin
        // button opens its dialog at the end of this test.
        PrefsUtil.putInt(GameDataStore.getInstance().settingsPrefs, "passLevel", 19, true);
        onRender(() -> { kotlin.jvm.internal.f_2.a0(null); return null; });
        // After the call on the render path, the game switches to another screen; the test waits
        // for that switch and keeps the new screen as the home.
        waitFor(() -> home.getGame().getScreen() != home, 5000);
        home = (BuildScreen) home.getGame().getScreen();
        // at this level the home offers VIP, then the daily check-in
        closeDialog(BuyVipDialog.class);
        // the check-in closes once today's reward is claimed
        waitFor(() -> find(home.getGame(), DailyCheckinDialog.class) != null, 5000);
        DailyCheckinDialog checkin = find(home.getGame(), DailyCheckinDialog.class);
        // Waiting until the check-in dialog has no actions keeps the taps on day2 and reward from
        // landing while it still moves.
        waitFor(() -> checkin.getActions().size == 0, 5000);
        click(onRender(() -> checkin.findActor("day2"))); // a day's reward preview
        click(onRender(() -> checkin.findActor("reward")));
        // Claiming the reward raises a reward dialog that closes through its "receive" child
        // rather than "close".
        closeDialog(app.dialog.RewardDialog.class, "receive");
        closeDialog(DailyCheckinDialog.class);
        // The preview is app.hud.RewardDialog, a different class from the app.dialog.RewardDialog
        // just received, so both are named in full.
        assertNull(onRender(() -> find(home.getGame(), app.hud.RewardDialog.class))); // the preview closed with it
        // with both done, the home opened again flies the lucky pack
        home = GameHarness.openHome();
        // The pack is tapped only once it is visible and its x is past 0, so the tap does not miss
        // it while it is still moving in.
        waitFor(() -> home.getUi().luckyPack.isVisible() && home.getUi().luckyPack.getX() > 0, 5000);
        click(home.getUi().luckyPack);
        closeDialog(LuckyPackDialog.class, "receive"); // taking the coins closes it

        // Each remaining button goes through the same wait, tap and close cycle in turn on the
        // reopened home.
        opensAndCloses(home.getUi().settingButton, SettingDialog.class);
        opensAndCloses(home.getUi().lotterySlot, LotteryDialog.class);
        opensAndCloses(home.getUi().vipButton, BuyVipDialog.class);
        opensAndCloses(home.getUi().savingCoinsButton, BuySavingCoinsDialog.class);
        opensAndCloses(home.getUi().beginnerPackButton, BeginnerPackDialog.class);
        opensAndCloses(home.getUi().moreGamesSlot, MoreGamesDialog.class);
        // The skin button that was locked in the first test now opens its dialog at the raised
        // level.
        opensAndCloses(named("selectSkin"), SkinSelectDialog.class);
    }
}
