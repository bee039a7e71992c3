package cn.lorrolix.level;

import app.dialog.BuyCoinDialog;
import app.dialog.BuyHeartDialog;
import app.dialog.BuyVipDialog;
import app.dialog.FailureDialog;
import app.dialog.HelpPopDialog;
import app.dialog.HowToPlayDialog;
import app.dialog.LevelDialog;
import app.dialog.PauseDialog;
import app.dialog.QuitLevelDialog;
import app.dialog.RewardDialog;
import app.dialog.SuccessDialog;
import app.dialog.SupplyDialog;
import app.game.covering.Element;
import app.hud.CoinItem;
import app.rewards.CheckInManager;
import app.rewards.GameDataStore;
import app.rewards.RewardManager;
import app.time.TimeUtil;
import app.util.PrefsUtil;
import app.util.SoundPlayer;
import cn.lorrolix.frame.GameHarness;
import cn.lorrolix.frame.VGame;
import cn.lorrolix.frame.VScreen;
import cn.lorrolix.match3.core.enums.LevelState;
import cn.lorrolix.screens.BuildScreen;
import cn.lorrolix.screens.DailyChallengeScreen;
import cn.lorrolix.screens.GameScreen;
import cn.lorrolix.screens.LoadingScreen;
import cn.lorrolix.screens.MenuScreen;
import cn.lorrolix.ui.actors.LevelButton;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import dialog.ConsentDialog;
import game.match.util.MatchUtils;
import kotlin.jvm.internal.f_2;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static cn.lorrolix.frame.GameHarness.click;
import static cn.lorrolix.frame.GameHarness.find;
import static cn.lorrolix.frame.GameHarness.onRender;
import static cn.lorrolix.frame.GameHarness.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

/**
 * Playing a level as the player does: home Play, the level dialog, the board, and the win, the loss and the pause;
 * the levels past 20 and the daily challenge's.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class LevelPlayTest {
    private static VGame game;

    @BeforeClass
    public static void startGame() throws Exception {
        game = GameHarness.start();
        waitFor(() -> game.getScreen() instanceof MenuScreen && find(game, ConsentDialog.class) != null, 30000);
        click((Actor) find(game, ConsentDialog.class).view.target);
        waitFor(() -> find(game, ConsentDialog.class) == null, 5000);
    }

    @Test
    public void a_homeLevelOneOpensTheLevelDialogAndPlaySpendsALife() throws Exception {
        BuildScreen home = home();
        assertEquals("Level 1", onRender(() -> home.getUi().playButton.levelLabel.getText().toString()));
        LevelDialog dialog = openLevelDialog(home);
        assertEquals(1, dialog.getLevel());
        assertTrue(onRender(() -> dialog.getUi().label4.getText().toString()).contains("1"));
        int lives = GameDataStore.getInstance().getLives();
        click(dialog.getUi().nextButton);
        waitFor(() -> game.getScreen() instanceof GameScreen, 5000);
        assertEquals(lives - 1, GameDataStore.getInstance().getLives());
        assertEquals(1, screen().model.level);
        // level 1 has a help page: it shows first, the board opens when it is closed
        waitFor(() -> find(game, HelpPopDialog.class) != null, 5000);
        startBoard();
    }

    @Test
    public void b_onlyUncoveredTilesRespondAndThreeAlikeClear() throws Exception {
        GameScreen screen = screen();
        onRender(() -> {
            for (Element e : screen.model.elements) {
                boolean covered = false;
                for (Element o : screen.model.elements) {
                    // level 1: layer 1 lies half a cell up-right of layer 0 and covers the 2x2 cells below it
                    if (o.layer > e.layer && o.posX <= e.posX && e.posX <= o.posX + 1 && o.posY <= e.posY && e.posY <= o.posY + 1) covered = true;
                }
                assertEquals("tile " + e.posX + "," + e.posY + "," + e.layer, !covered, e.getTouchable() == Touchable.enabled);
                if (covered) {
                    Vector2 p = e.localToStageCoordinates(new Vector2(e.getWidth() / 2, e.getHeight() / 2));
                    assertNotSame(e, e.getStage().hit(p.x, p.y, true));
                }
            }
            return null;
        });
        // take three alike: they fly into the tray, the top panel counts them, then they clear;
        // the type most open tiles show (of 3 types on at least 12 open tiles, one shows 4)
        List<Element> shown = open();
        Element first = shown.stream().max(java.util.Comparator.comparingLong(a -> shown.stream().filter(e -> e.type == a.type).count())).get();
        List<Element> picks = new ArrayList<>();
        for (Element e : open()) if (e.type == first.type && picks.size() < 3) picks.add(e);
        while (picks.size() < 3) {
            tap(open().stream().filter(e -> e.type != first.type).findFirst().get());
            for (Element e : open()) if (e.type == first.type && !picks.contains(e) && picks.size() < 3) picks.add(e);
        }
        int before = screen.model.slots.size();
        tap(picks.get(0));
        tap(picks.get(1));
        assertTrue(screen.model.slots.contains(picks.get(0)));
        assertEquals(before + 2, screen.model.slots.size());
        tap(picks.get(2));
        assertEquals((float) screen.model.model.count, (float) screen.view.topView.layout.progressBar.progress, 0f);
        waitFor(() -> !screen.model.slots.contains(picks.get(0)) && !screen.model.slots.contains(picks.get(2)), 3000);
        assertEquals(before, screen.model.slots.size());
    }

    @Test
    public void c_clearingTheBoardWinsAndSavesTheLevel() throws Exception {
        GameScreen screen = screen();
        int coins = GameDataStore.getInstance().getCoins();
        int stars = PrefsUtil.getInt(GameDataStore.getInstance().settingsPrefs, "stars");
        clearBoard(screen);
        waitFor(() -> find(game, SuccessDialog.class) != null, 5000);
        // each cleared tile scores one; the score goes to the level record and the total
        int score = screen.model.model.score;
        assertEquals(screen.model.levelData.getTotalBasicCount(), score);
        assertEquals(score + "|3", PrefsUtil.getString(GameDataStore.getInstance().dataPrefs, "1", null));
        assertEquals(score, PrefsUtil.getInt(GameDataStore.getInstance().settingsPrefs, "score"));
        int combo = screen.model.count;
        assertEquals(1, GameDataStore.getInstance().getPassLevel());
        assertEquals(coins + combo, GameDataStore.getInstance().getCoins());
        assertEquals(15, screen.model.model.coins);
        SuccessDialog success = onRender(() -> find(game, SuccessDialog.class));
        // the coin reward pops up, then Next shows
        waitFor(() -> find(game, RewardDialog.class) != null && ((Actor) find(game, RewardDialog.class).ui.queue).isVisible(), 8000);
        Thread.sleep(1200);
        click((Actor) onRender(() -> find(game, RewardDialog.class)).ui.queue);
        waitFor(() -> success.ui.confirmButton.isVisible(), 8000);
        assertEquals(stars + 3, PrefsUtil.getInt(GameDataStore.getInstance().settingsPrefs, "stars"));
        assertEquals(coins + combo + 15, GameDataStore.getInstance().getCoins());
        // the dialog's coin count ends at the reward the save got
        assertEquals("15", onRender(() -> success.ui.titleLabel.getText().toString()));
        // as when Play was tapped before level 1's guide showed: it can no longer show, so the home moves on by itself
        GameDataStore.getInstance().settingsPrefs.remove("guide_passcondition_1");
        click(success.ui.confirmButton);
        waitFor(() -> game.getScreen() instanceof BuildScreen, 5000);
        assertEquals("Level 2", onRender(() -> ((BuildScreen) game.getScreen()).getUi().playButton.levelLabel.getText().toString()));
        waitFor(() -> find(game, LevelDialog.class) != null, 8000);
    }

    @Test
    public void d_fullTrayOffersSupplyThenFailureThenRetry() throws Exception {
        PrefsUtil.putInt(GameDataStore.getInstance().settingsPrefs, "coins", 150, true);
        startLevel(2);
        GameScreen screen = screen();
        fillTrayWithoutMatch(screen);
        SupplyDialog supply = waitDialog(SupplyDialog.class);
        // 100 coins: three tiles go back to the board and play goes on
        click((Actor) supply.getViews().background);
        waitFor(() -> find(game, SupplyDialog.class) == null && screen.model.needsRefresh, 5000);
        assertEquals(4, screen.model.slots.size());
        assertEquals(50, GameDataStore.getInstance().getCoins());
        // full again: giving up fails the level, Retry goes back through the level dialog
        fillTrayWithoutMatch(screen);
        supply = waitDialog(SupplyDialog.class);
        click(supply.close);
        FailureDialog failure = waitDialog(FailureDialog.class);
        click((Actor) failure.getUi().delivery);
        LevelDialog retry = waitDialog(LevelDialog.class);
        assertEquals(2, retry.getLevel());
        // with no lives Play opens the heart shop instead of the board
        PrefsUtil.putInt(GameDataStore.getInstance().settingsPrefs, "lives", 0, true);
        click(retry.getUi().nextButton);
        waitDialog(BuyHeartDialog.class);
        assertTrue(game.getScreen() == screen);
    }

    @Test
    public void e_pauseStoresTogglesAndLeadsToHelpRetryAndQuit() throws Exception {
        PrefsUtil.putInt(GameDataStore.getInstance().settingsPrefs, "lives", 5, true);
        startLevel(2);
        GameScreen screen = screen();
        // help opens how-to-play
        click((Actor) screen.view.topView.layout.comboNumGroup);
        HowToPlayDialog help = waitDialog(HowToPlayDialog.class);
        click(help.close);
        waitFor(() -> find(game, HowToPlayDialog.class) == null, 3000);
        // the setting button pauses: music and sound switches are stored and obeyed
        click((Actor) screen.view.topView.layout.actor);
        PauseDialog pause = waitDialog(PauseDialog.class);
        click(pause.getViews().image2);
        assertFalse(SoundPlayer.prefs.getBoolean("musicOn", true));
        assertTrue(SoundPlayer.currentMusic == null);
        click(pause.getViews().image1);
        assertTrue(SoundPlayer.prefs.getBoolean("musicOn", false));
        assertNotNull(SoundPlayer.currentMusic);
        click(pause.getViews().image4);
        assertFalse(SoundPlayer.prefs.getBoolean("soundOn", true));
        assertFalse(SoundPlayer.soundOn);
        click(pause.getViews().image3);
        assertTrue(SoundPlayer.prefs.getBoolean("soundOn", false));
        // retry asks first, then goes through the level dialog to a new board
        click((Actor) pause.getViews().watchAdButton2);
        QuitLevelDialog ask = waitDialog(QuitLevelDialog.class);
        click((Actor) ask.view.confirmButton);
        LevelDialog again = waitDialog(LevelDialog.class);
        click(again.getUi().nextButton);
        waitFor(() -> game.getScreen() instanceof GameScreen && game.getScreen() != screen, 5000);
        startBoard();
        // quit asks first, then leaves for the home
        click((Actor) screen().view.topView.layout.actor);
        pause = waitDialog(PauseDialog.class);
        click((Actor) pause.getViews().watchAdButton1);
        ask = waitDialog(QuitLevelDialog.class);
        click((Actor) ask.view.confirmButton);
        waitFor(() -> game.getScreen() instanceof BuildScreen, 5000);
    }

    @Test
    public void f_aNewStartContinuesFromTheSavedPassLevel() throws Exception {
        PrefsUtil.putInt(GameDataStore.getInstance().settingsPrefs, "passLevel", 2, true);
        onRender(() -> { game.setScreen(LoadingScreen.class); return null; });
        waitFor(() -> game.getScreen() instanceof MenuScreen, 30000);
        Thread.sleep(500);
        click(((MenuScreen) game.getScreen()).getUi().buyNowButton);
        waitFor(() -> game.getScreen() instanceof BuildScreen, 10000);
        assertEquals("Level 3", onRender(() -> ((BuildScreen) game.getScreen()).getUi().playButton.levelLabel.getText().toString()));
    }

    @Test
    public void g_pastLevelTwentyTheHomeOpensLevel21() throws Exception {
        // today's check-in is claimed; at this level a new start offers VIP first
        Preferences prefs = GameDataStore.getInstance().settingsPrefs;
        PrefsUtil.putString(prefs, "dailyCheckIn", CheckInManager.getInstance().dateTimeFormat.format(TimeUtil.currentDate()), false);
        PrefsUtil.putInt(prefs, "passLevel", 20, true);
        onRender(() -> { f_2.a0(null); return null; });
        click(waitDialog(BuyVipDialog.class).close);
        // level 21 is a copy of level 1 that the build writes (README): it loads and its board opens
        startLevel(21);
    }

    @Test
    public void h_dailyChallengeOpensOneDialogForTheDrawnLevelAndAWinMovesItOn() throws Exception {
        // today's drawn levels, copies of level 1, with the first one won
        Preferences prefs = GameDataStore.getInstance().settingsPrefs;
        PrefsUtil.putString(prefs, "dailyChallengeDate", RewardManager.getInstance().dateFormat.format(TimeUtil.now()), false);
        PrefsUtil.putString(prefs, "dailyChallengeList", "61,201,361,521,721", false);
        PrefsUtil.putInt(prefs, "dailyChallengeFinishedCount", 1, false);
        PrefsUtil.putInt(prefs, "dailyChallengeTimes", 0, true);
        DailyChallengeScreen daily = openDaily();
        // a locked level does nothing; the current one opens one dialog for its drawn level
        click(level(daily, 4));
        Thread.sleep(300);
        assertEquals(0, count(LevelDialog.class));
        click(level(daily, 2));
        LevelDialog dialog = waitDialog(LevelDialog.class);
        assertEquals(1, count(LevelDialog.class));
        assertEquals(201, dialog.getLevel());
        click(dialog.getUi().nextButton);
        waitFor(() -> game.getScreen() instanceof GameScreen, 5000);
        startBoard();
        clearBoard(screen());
        // the second win: the head walks to the banner, whose 100 coins the counter shows, and level 3 is next
        waitFor(() -> game.getScreen() instanceof DailyChallengeScreen, 5000);
        int coins = GameDataStore.getInstance().getCoins();
        DailyChallengeScreen after = (DailyChallengeScreen) game.getScreen();
        waitFor(() -> find(game, RewardDialog.class) != null && ((Actor) find(game, RewardDialog.class).ui.queue).isVisible(), 8000);
        Thread.sleep(1200);
        click((Actor) onRender(() -> find(game, RewardDialog.class)).ui.queue);
        waitFor(() -> find(game, RewardDialog.class) == null, 5000);
        assertEquals(2, PrefsUtil.getInt(prefs, "dailyChallengeFinishedCount"));
        assertEquals(coins + 100, GameDataStore.getInstance().getCoins());
        assertEquals("" + (coins + 100), onRender(() -> ((CoinItem) after.getItemsGroup().getChildren().get(0)).countLabel.getText().toString()));
        assertEquals(LevelState.current, level(after, 3).levelState);

        // all five won: "Once more" shows and Play is hidden; with too few coins it opens the coin shop
        PrefsUtil.putInt(prefs, "dailyChallengeFinishedCount", 5, true);
        click(after.getUi().closeButton);
        DailyChallengeScreen done = openDaily();
        assertFalse(onRender(() -> done.getUi().confirmButton.ascendantsVisible()));
        PrefsUtil.putInt(prefs, "coins", 20, true);
        click(done.getUi().cancelButton);
        click(waitDialog(BuyCoinDialog.class).close);
        // with 50 it draws five new levels, and one tap opens one dialog
        PrefsUtil.putInt(prefs, "coins", 60, true);
        click(done.getUi().cancelButton);
        assertEquals(10, GameDataStore.getInstance().getCoins());
        assertEquals(1, PrefsUtil.getInt(prefs, "dailyChallengeTimes"));
        assertNotEquals("61,201,361,521,721", prefs.getString("dailyChallengeList"));
        click(level(done, 1));
        dialog = waitDialog(LevelDialog.class);
        assertEquals(1, count(LevelDialog.class));
        assertEquals(prefs.getString("dailyChallengeList").split(",")[0], "" + dialog.getLevel());
    }

    // ---- driving helpers

    private static DailyChallengeScreen openDaily() throws Exception {
        click(home().getUi().dailyChallengeSlot);
        waitFor(() -> game.getScreen() instanceof DailyChallengeScreen, 5000);
        return (DailyChallengeScreen) game.getScreen();
    }

    private static LevelButton level(DailyChallengeScreen daily, int i) throws Exception {
        return onRender(() -> daily.getStage().getRoot().findActor("level" + i));
    }

    /** How many actors of the class lie on the current screen's stage. */
    private static int count(Class<?> type) throws Exception {
        return onRender(() -> {
            int n = 0;
            for (Actor a : ((VScreen) game.getScreen()).getStage().getRoot().getChildren()) if (type.isInstance(a)) n++;
            return n;
        });
    }

    /** Takes open tiles until the board is empty: three tile kinds cannot fill the tray without a triple, so any order wins. */
    private static void clearBoard(GameScreen screen) throws Exception {
        while (!onRender(() -> screen.model.elements.isEmpty())) {
            waitFor(() -> !openNow().isEmpty() || screen.model.elements.isEmpty(), 3000);
            List<Element> open = open();
            if (!open.isEmpty()) tap(open.get(0));
        }
    }

    private static GameScreen screen() {
        return (GameScreen) game.getScreen();
    }

    private static BuildScreen home() throws Exception {
        if (!(game.getScreen() instanceof BuildScreen)) onRender(() -> { f_2.a0(null); return null; });
        waitFor(() -> game.getScreen() instanceof BuildScreen && homeReady((BuildScreen) game.getScreen()), 10000);
        return (BuildScreen) game.getScreen();
    }

    private static boolean homeReady(BuildScreen home) {
        return home.getUi().bottomGroup.getTouchable() == Touchable.childrenOnly
                && !home.getUi().bottomGroup.hasActions() && home.getStage().getRoot().isTouchable();
    }

    private static LevelDialog openLevelDialog(BuildScreen home) throws Exception {
        click(home.getUi().playButton.actor);
        return waitDialog(LevelDialog.class);
    }

    /** From the home: Play (after a win the home opens the next level's dialog by itself), the dialog's Play, the board. */
    private static void startLevel(int level) throws Exception {
        if (!(game.getScreen() instanceof BuildScreen)) onRender(() -> { f_2.a0(null); return null; });
        waitFor(() -> game.getScreen() instanceof BuildScreen, 10000);
        BuildScreen home = (BuildScreen) game.getScreen();
        waitFor(() -> find(game, LevelDialog.class) != null || homeReady(home), 10000);
        LevelDialog dialog = onRender(() -> find(game, LevelDialog.class));
        if (dialog == null) {
            assertEquals("Level " + level, onRender(() -> home.getUi().playButton.levelLabel.getText().toString()));
            dialog = openLevelDialog(home);
        } else {
            Thread.sleep(900);
        }
        assertEquals(level, dialog.getLevel());
        click(dialog.getUi().nextButton);
        waitFor(() -> game.getScreen() instanceof GameScreen && screen().model.level == level, 5000);
        startBoard();
    }

    /** Closes the start dialogs (help) until the board takes taps. */
    private static void startBoard() throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (!onRender(() -> screen().model.needsRefresh)) {
            assertTrue("board never opened", System.currentTimeMillis() < end);
            HelpPopDialog help = onRender(() -> find(game, HelpPopDialog.class));
            if (help != null && onRender(() -> help.close.isVisible() && help.close.getScaleX() == 1f && help.getTouchable() == Touchable.enabled)) {
                click(help.close);
            }
            Thread.sleep(100);
        }
        waitFor(() -> !openNow().isEmpty(), 3000);
    }

    private static <T extends Actor> T waitDialog(Class<T> type) throws Exception {
        waitFor(() -> find(game, type) != null, 5000);
        T dialog = onRender(() -> find(game, type));
        // entrance animations (fade, content slide after 0.5 s)
        Thread.sleep(900);
        return dialog;
    }

    /** Tiles a tap would take now. */
    private static List<Element> open() throws Exception {
        return onRender(LevelPlayTest::openNow);
    }

    private static List<Element> openNow() {
        List<Element> open = new ArrayList<>();
        for (Element e : screen().model.elements) if (MatchUtils.isMovable(e)) open.add(e);
        return open;
    }

    private static void tap(Element e) throws Exception {
        click(e);
        // like a player, wait for the tile to land in the tray and the tray's match check to run
        waitFor(() -> !screen().model.elements.contains(e) && screen().view.centerPanel.getPendingAction() == null
                && screen().model.slots.stream().noneMatch(t -> t.spawnCount == 2), 3000);
    }

    /** Takes tiles with at most two of a kind in the tray until it is full. */
    private static void fillTrayWithoutMatch(GameScreen screen) throws Exception {
        while (onRender(() -> screen.model.slots.size()) < 7) {
            waitFor(() -> !openNow().isEmpty(), 3000);
            Map<Object, Integer> inTray = onRender(() -> {
                Map<Object, Integer> m = new HashMap<>();
                for (Element e : screen.model.slots) m.merge(e.type, 1, Integer::sum);
                return m;
            });
            Element pick = null;
            for (Element e : open()) {
                if (inTray.getOrDefault(e.type, 0) < 2 && (pick == null || inTray.getOrDefault(e.type, 0) < inTray.getOrDefault(pick.type, 0))) pick = e;
            }
            assertNotNull("no tile to take without a match", pick);
            tap(pick);
        }
    }
}
