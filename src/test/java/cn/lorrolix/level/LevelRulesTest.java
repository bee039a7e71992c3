/*
 * Checks the rules of play inside a running level by calling them directly instead of tapping.
 * Setup opens level 1. The tests then build tiles on that board and call the reader, the tray
 * matcher, the win and loss check, the reward and the hint booster. Tests run in name order on
 * shared static state, and later ones reopen level 1's data under another level number. reward()
 * stores a pass level, sets difficulty and streak, puts -1 in the model's coins and waits for
 * completeLevel to write the real amount.
 */
package cn.lorrolix.level;

import app.board2.LevelBoard;
import app.dialog.SuccessDialog;
import app.dialog.SupplyDialog;
import app.game.covering.Element;
import app.game.covering.LevelState2;
import app.match3.element.NumberElement;
import app.match3.element.StateElementB;
import app.match3.element.UnswappableElement;
import app.rewards.GameDataStore;
import app.util.PrefsUtil;
import cn.lorrolix.frame.GameHarness;
import cn.lorrolix.entities.BoosterType;
import cn.lorrolix.frame.VGame;
import cn.lorrolix.match3.core.entity.LevelDataDefinition;
import cn.lorrolix.match3.core.enums.ElementType;
import cn.lorrolix.match3.core.utils.LevelDataReader;
import cn.lorrolix.match3.core.utils.LevelDataReaderAgent;
import cn.lorrolix.screens.GameScreen;
import cn.lorrolix.screens.MenuScreen;
import com.badlogic.gdx.math.GridPoint2;
import game.match.util.MatchUtils;
import layer.LayerData;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import static cn.lorrolix.frame.GameHarness.find;
import static cn.lorrolix.frame.GameHarness.onRender;
import static cn.lorrolix.frame.GameHarness.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The rules under play: the level reader, which tiles can be tapped, the tray's matching, the win and loss
 * checks and the coin reward. Tiles are made on the board of a running level 1.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class LevelRulesTest {
    /**
     * The running game shared by every test in the class.
     */
    private static VGame game;

    @BeforeClass
    public static void startGame() throws Exception {
        game = GameHarness.start();
        waitFor(() -> game.getScreen() instanceof MenuScreen, 30000);
        // Leaves a level 1 board open; tests a to d work on its board and model.
        openLevel(1);
    }

    /**
     * Always loads level 1's layout but relabels it asLevel, so code that depends on the level
     * number sees asLevel while the board stays the same; openLevel(16) is used this way for the
     * piggy bank case.
     */
    private static GameScreen openLevel(int asLevel) throws Exception {
        onRender(() -> {
            LevelDataDefinition data = new LevelDataReaderAgent().getLevelData(1);
            data.setLevel(asLevel);
            Map<String, Object> params = new HashMap<>();
            params.put("levelData", data);
            game.goScreen(GameScreen.class, params);
            return null;
        });
        // Checking the level number as well as the screen type keeps the previous GameScreen,
        // still current during the switch, from being returned.
        waitFor(() -> game.getScreen() instanceof GameScreen && ((GameScreen) game.getScreen()).model.level == asLevel, 5000);
        return (GameScreen) game.getScreen();
    }

    private static LevelBoard board() {
        // The view's bonusPanel serves as the board that made tiles attach to.
        return ((GameScreen) game.getScreen()).view.bonusPanel;
    }

    private static Element tile(int x, int y, int layer, ElementType type) {
        // Types whose names start with "eleNum" are number cards and need NumberElement; every
        // other type is made as StateElementB.
        Element e = type.name().startsWith("eleNum") ? new NumberElement(x, y, type, board()) : new StateElementB(x, y, type, board());
        e.layer = layer;
        // spawnCount 1 marks a settled tile; test c sets one to 2 to model a tile still flying in,
        // which findMatches skips.
        e.spawnCount = 1;
        return e;
    }

    @Test
    public void a_readerReadsLayersPropertiesAndTheFiller() throws Exception {
        // Level 9001 is read with LevelDataReader directly rather than through the agent that
        // openLevel uses.
        LevelDataDefinition d = onRender(() -> new LevelDataReader().getLevelData(9001));
        assertEquals(3, d.getSizeX());
        assertEquals(2, d.getSizeY());
        // layers come sorted by their names; "islands" is not a layer
        assertEquals(2, d.getLayers().size());
        LayerData bottom = d.getLayers().get(0), top = d.getLayers().get(1);
        assertEquals(0, bottom.index);
        assertEquals(1, top.index);
        // "#" leaves the cell out, an empty cell is a plain tile, a covering code is a tile under it
        assertEquals(6, bottom.cells.size());
        assertEquals("n1", bottom.cells.get(new GridPoint2(1, 0)).get("elements"));
        assertEquals(new HashSet<>(Arrays.asList(new GridPoint2(1, 1), new GridPoint2(0, 0))), top.cells.keySet());
        assertEquals("@", top.cells.get(new GridPoint2(1, 1)).get("elements"));
        assertEquals("@", top.cells.get(new GridPoint2(0, 0)).get("elements"));
        assertEquals("e8", top.cells.get(new GridPoint2(0, 0)).get("weeds"));
        assertEquals(0.5f, top.centerX, 0f);
        // properties
        assertEquals(4, d.getMaxTypes());
        assertEquals(0, d.getOffsetLayer());
        assertEquals(1, d.getOffsetX());
        assertEquals(-1, d.getOffsetY());
        assertFalse(d.isComboEnable());
        assertEquals(2, d.getDifficultyLevel());
        assertEquals(Arrays.asList("1", "2", "3"), d.getNumbers());
        assertEquals(2, d.getNumberTimes());
        assertEquals(3, d.getFrozens());
        // getOriginalInfo keeps the raw property text, so maxTypes comes back as the string "4".
        assertEquals("4", d.getOriginalInfo().getProperty("maxTypes"));
        Map<GridPoint2, Integer> islands = new HashMap<>();
        islands.put(new GridPoint2(2, 0), 1);
        islands.put(new GridPoint2(0, 1), 0);
        assertEquals(islands, d.getIslandMap());
    }

    @Test
    public void b_onlyTilesNothingCoversCanBeTapped() throws Exception {
        onRender(() -> {
            Element low = tile(1, 1, 0, ElementType.ele1);
            // level 1 shifts the odd layers half a cell by (1,1): a tile there covers its own cell and the cells right of and above it
            int[][] covering = {{1, 1}, {0, 1}, {1, 0}, {0, 0}};
            // Each cover candidate is checked alone in a one-item list, and Arrays.toString labels
            // a failure with the cell that broke it.
            for (int[] c : covering) {
                assertFalse(Arrays.toString(c), MatchUtils.isClearPath(low, Collections.singletonList(tile(c[0], c[1], 1, ElementType.ele2)), 2, 1, 1, 1));
            }
            // (2,1), (1,2) and (2,2) lie outside the 2 × 2 block that a layer 1 tile covers
            // down-left of itself, so the low tile stays open.
            for (int[] c : new int[][]{{2, 1}, {1, 2}, {2, 2}}) {
                assertTrue(Arrays.toString(c), MatchUtils.isClearPath(low, Collections.singletonList(tile(c[0], c[1], 1, ElementType.ele2)), 2, 1, 1, 1));
            }
            // a layer of the same parity and an island cover only the same cell; the top layer is always open
            assertFalse(MatchUtils.isClearPath(low, Collections.singletonList(tile(1, 1, 2, ElementType.ele2)), 3, 1, 1, 1));
            assertTrue(MatchUtils.isClearPath(low, Collections.singletonList(tile(0, 1, 2, ElementType.ele2)), 3, 1, 1, 1));
            assertFalse(MatchUtils.isClearPath(low, Collections.singletonList(tile(1, 1, 100, ElementType.ele2)), 3, 1, 1, 1));
            assertTrue(MatchUtils.isClearPath(low, Collections.singletonList(tile(1, 1, 1, ElementType.ele2)), 0, 1, 1, 1));
            // an open tile still cannot be taken while a covering sits on it
            Element open = board().boardState.elements.stream().filter(e -> e.getTouchable() == com.badlogic.gdx.scenes.scene2d.Touchable.enabled).findFirst().get();
            assertTrue(open.isSelectable());
            open.lock = new app.game.covering.FrozenElement(cn.lorrolix.match3.core.enums.FrozenType.frozen);
            assertFalse(open.isSelectable());
            // The lock is cleared so the shared board is back as it was for the later tests.
            open.lock = null;
            return null;
        });
    }

    @Test
    public void c_trayClearsThreeAlikeAndNumberRuns() throws Exception {
        onRender(() -> {
            // three alike in a row clear; five alike clear three; a tile still flying in does not count
            assertEquals(1, MatchUtils.findMatches(tray(ElementType.ele1, ElementType.ele1, ElementType.ele1, ElementType.ele2)).size());
            assertEquals(0, MatchUtils.findMatches(tray(ElementType.ele1, ElementType.ele1, ElementType.ele2, ElementType.ele2)).size());
            ArrayList<Element> five = tray(ElementType.ele3, ElementType.ele3, ElementType.ele3, ElementType.ele3, ElementType.ele3);
            // The first group from five alike holds three tiles.
            assertEquals(3, MatchUtils.findMatches(five).get(0).size());
            ArrayList<Element> flying = tray(ElementType.ele1, ElementType.ele1, ElementType.ele1);
            flying.get(2).spawnCount = 2;
            assertEquals(0, MatchUtils.findMatches(flying).size());
            // a new tile goes in beside its kind
            assertEquals(2, MatchUtils.findInsertIndex(tile(0, 0, 0, ElementType.ele1), tray(ElementType.ele1, ElementType.ele1, ElementType.ele2)));
            // number cards clear as runs of three, wrapping from K to A
            assertEquals(1, MatchUtils.findMatches(tray(ElementType.eleNum4, ElementType.eleNum2, ElementType.eleNum3)).size());
            assertEquals(1, MatchUtils.findMatches(tray(ElementType.eleNumQ, ElementType.eleNumK, ElementType.eleNumA)).size());
            assertEquals(0, MatchUtils.findMatches(tray(ElementType.eleNum2, ElementType.eleNum4, ElementType.eleNum5)).size());
            // Three equal numbers are not a run, so numbers do not clear as alike.
            assertEquals(0, MatchUtils.findMatches(tray(ElementType.eleNum2, ElementType.eleNum2, ElementType.eleNum2)).size());
            return null;
        });
    }

    private static ArrayList<Element> tray(ElementType... types) {
        ArrayList<Element> tray = new ArrayList<>();
        for (ElementType t : types) tray.add(tile(0, 0, 0, t));
        return tray;
    }

    @Test
    public void d_fullTrayLosesAndEmptyBoardWinsEvenWithUnmatchedNumbers() throws Exception {
        // The screen's shared model; slots is the tray and elements is the board.
        LevelState2 state = ((GameScreen) game.getScreen()).model;
        // seven tiles, no three alike: the supply offer opens
        onRender(() -> {
            // Seven tiles with at most two of a kind are put straight into the tray, and
            // explodeMatches runs the tray check.
            state.slots.addAll(tray(ElementType.ele1, ElementType.ele1, ElementType.ele2, ElementType.ele2, ElementType.ele3, ElementType.ele3, ElementType.ele4));
            board().session.centerPanel.explodeMatches();
            return null;
        });
        waitFor(() -> find(game, SupplyDialog.class) != null, 3000);
        // The model stays animating while the supply offer is up.
        assertTrue(state.animating);
        // the board empty and only number cards left over: the level is won
        onRender(() -> {
            // The offer is removed and animating cleared by hand before the win check is driven.
            find(game, SupplyDialog.class).remove();
            state.animating = false;
            state.slots.clear();
            // 2, 5 and 9 are not consecutive, so nothing in the tray can clear.
            state.slots.addAll(tray(ElementType.eleNum2, ElementType.eleNum5, ElementType.eleNum9));
            state.elements.clear();
            board().session.centerPanel.explodeMatches();
            return null;
        });
        waitFor(() -> find(game, SuccessDialog.class) != null, 3000);
        // The win records level 1 as passed.
        assertEquals(1, GameDataStore.getInstance().getPassLevel());
    }

    @Test
    public void e_coinRewardFollowsDifficultyStreakAndFirstClear() throws Exception {
        // difficulty 0/1/2: 15/25/45 coins, 17/28/50 on a win streak of 3 or more; nothing for a level already passed
        int[][] cases = {
                // difficulty, streak levels, pass level, coins
                {0, 0, 0, 15}, {1, 0, 0, 25}, {2, 0, 0, 45},
                {0, 3, 0, 17}, {1, 3, 0, 28}, {2, 4, 0, 50}, {0, 2, 0, 15},
                {2, 3, 1, 0},
        };
        // The case array is the failure message, so a failing row names itself.
        for (int[] c : cases) {
            assertEquals(Arrays.toString(c), c[3], reward(c[0], c[1], c[2])[0]);
        }
        // from level 15 a first clear also fills the piggy bank with 500
        openLevel(16);
        assertEquals(500, reward(0, 0, 15)[1]);
        assertEquals(0, reward(0, 0, 16)[1]);
    }

    @Test
    public void f_aForkTakenWithNoPizzaLeftWinsTheLevel() throws Exception {
        GameScreen screen = openLevel(3);
        onRender(() -> {
            Element fork = new UnswappableElement(0, 0, ElementType.eleFork, board());
            screen.model.elements.clear();
            screen.model.elements.add(fork);
            // The fork alone is placed on an otherwise empty board and then selected.
            fork.select(false);
            return null;
        });
        waitFor(() -> find(game, SuccessDialog.class) != null, 3000);
    }

    @Test
    public void g_theHintBoosterLooksPastOpenTilesWithNoneOfTheirKindCovered() throws Exception {
        GameScreen screen = openLevel(4);
        onRender(() -> {
            // Tiles on the last layer are uncovered.
            int top = screen.model.levelData.getLayers().size() - 1;
            screen.model.elements.clear();
            screen.model.elements.add(tile(0, 0, top, ElementType.ele1));
            screen.model.elements.add(tile(2, 0, top, ElementType.ele1));
            board().swapHelper.useBooster(BoosterType.boosterHint, false, null);
            return null;
        });
        // Both ele1 tiles remain, because with no third of their kind anywhere the hint takes
        // nothing.
        assertEquals(2, (int) onRender(() -> screen.model.elements.size()));
    }

    /** Completes the open level with the given difficulty, streak and saved pass level: {coins, bonusCoins}. */
    private static int[] reward(int difficulty, int streak, int passLevel) throws Exception {
        GameScreen screen = (GameScreen) game.getScreen();
        // The pass level is saved first, since the reward depends on whether the level was already
        // passed.
        PrefsUtil.putInt(GameDataStore.getInstance().settingsPrefs, "passLevel", passLevel, true);
        onRender(() -> {
            LevelDataDefinition d = screen.model.levelData;
            d.setDifficultyLevel(difficulty);
            d.setWinStreak(streak > 0);
            d.setWinStreakLevels(streak);
            // -1 serves as a marker; completeLevel writes the real reward over it, and the wait
            // below watches for that change.
            screen.model.model.coins = -1;
            screen.view.completeLevel();
            return null;
        });
        waitFor(() -> screen.model.model.coins != -1, 3000);
        return new int[]{screen.model.model.coins, screen.model.model.bonusCoins};
    }
}
