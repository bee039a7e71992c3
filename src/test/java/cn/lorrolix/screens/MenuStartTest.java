/*
 * Checks the start-up as a player meets it, on one game started once for the class. NAME_ASCENDING
 * runs the tests a_ to e_ in order, and each depends on the state the previous one leaves. a_
 * checks the pet gifts, b_ accepts the consent that a_ left showing, and c_ swaps Gdx.net to catch
 * the privacy link. d_ leaves a quit dialog open, which e_ confirms to end the game loop, so e_
 * must run last.
 */
package cn.lorrolix.screens;

import app.alrobex.model.GiftCounts;
import app.alrobex.store.AlroBexStore;
import app.dialog.QuitGameDialog;
import app.rewards.GameDataStore;
import cn.lorrolix.alrobex.enums.FoodType;
import cn.lorrolix.frame.GameHarness;
import cn.lorrolix.frame.VGame;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.scenes.scene2d.Actor;
import dialog.ConsentDialog;
import kotlin.jvm.internal.f_2;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import static cn.lorrolix.frame.GameHarness.click;
import static cn.lorrolix.frame.GameHarness.find;
import static cn.lorrolix.frame.GameHarness.onRender;
import static cn.lorrolix.frame.GameHarness.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The start as a player sees it: logo, loading, then the menu with its consent and quit dialogs. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MenuStartTest {
    /**
     * Shared by all tests; startGame sets it once before any of them runs.
     */
    private static VGame game;

    @BeforeClass
    public static void startGame() throws Exception {
        game = GameHarness.start();
        waitFor(() -> game.getScreen() instanceof MenuScreen, 30000);
    }

    @Test
    public void a_firstStartGivesPetGiftsOnceAndFlagsStayOff() throws Exception {
        // All three f_2 flags must be false on a normal start.
        assertFalse(f_2.A || f_2.B || f_2.C);
        // a fresh save shows Play and no connect group
        MenuScreen menu = (MenuScreen) game.getScreen();
        assertTrue(menu.getUi().buyNowButton.isVisible());
        assertFalse(menu.getUi().group.isVisible());
        GiftCounts gifts = AlroBexStore.getInstance().loadPetState();
        assertTrue(gifts.dressOwnItems.contains("clothes1"));
        for (FoodType food : FoodType.values()) assertEquals(Integer.valueOf(2), gifts.foods.get(food.code));
        // a second start does not give them again
        gifts.foods.put(FoodType.values()[0].code, 1);
        AlroBexStore.getInstance().savePetState(gifts);
        onRender(() -> { game.setScreen(LoadingScreen.class); return null; });
        waitFor(() -> game.getScreen() instanceof MenuScreen, 30000);
        assertEquals(Integer.valueOf(1), AlroBexStore.getInstance().loadPetState().foods.get(FoodType.values()[0].code));
    }

    @Test
    public void b_consentIsAskedUntilAccepted() throws Exception {
        ConsentDialog consent = onRender(() -> find(game, ConsentDialog.class));
        assertNotNull(consent);
        click((Actor) consent.view.target);
        waitFor(() -> find(game, ConsentDialog.class) == null, 5000);
        assertTrue(GameDataStore.getInstance().settingsPrefs.getBoolean("acceptConsent", false));
        // After the menu is re-entered and given a short time, no consent dialog may reappear once
        // acceptConsent is stored.
        onRender(() -> { game.goScreen(MenuScreen.class); return null; });
        waitFor(() -> game.getScreen() instanceof MenuScreen && ((MenuScreen) game.getScreen()).getUi().buyNowButton != null, 5000);
        Thread.sleep(500);
        assertNull(onRender(() -> find(game, ConsentDialog.class)));
    }

    @Test
    public void c_privacyLinkOpensTheSetting() throws Exception {
        List<String> opened = new ArrayList<>();
        Net real = Gdx.net;
        // The proxy records each openURI argument and returns true without opening anything; every
        // other Net call is passed to the saved real instance.
        Gdx.net = (Net) Proxy.newProxyInstance(Net.class.getClassLoader(), new Class[]{Net.class}, (p, m, args) -> {
            if (m.getName().equals("openURI")) { opened.add((String) args[0]); return true; }
            return m.invoke(real, args);
        });
        try {
            MenuScreen menu = (MenuScreen) game.getScreen();
            click(menu.getUi().infoLabel);
            waitFor(() -> !opened.isEmpty(), 5000);
            assertEquals(app.util.ConfigStore.getInstance().getString("privacy_policy_url"), opened.get(0));
        } finally {
            // The real Net is restored even if the click or the assertion fails.
            Gdx.net = real;
        }
    }

    @Test
    public void d_backOpensQuitDialogAndCancelClosesIt() throws Exception {
        // ESCAPE sent to the current input processor on the render thread acts as the back key.
        onRender(() -> Gdx.input.getInputProcessor().keyDown(Input.Keys.ESCAPE));
        QuitGameDialog quit = onRender(() -> find(game, QuitGameDialog.class));
        assertNotNull(quit);
        Thread.sleep(600);
        click((Actor) quit.view.delivery);
        waitFor(() -> find(game, QuitGameDialog.class) == null, 5000);
        // A second ESCAPE must open the dialog again, so cancelling does not block it; the dialog
        // is left open for e_.
        onRender(() -> Gdx.input.getInputProcessor().keyDown(Input.Keys.ESCAPE));
        assertNotNull(onRender(() -> find(game, QuitGameDialog.class)));
    }

    @Test
    public void e_confirmQuitsTheGame() throws Exception {
        QuitGameDialog quit = onRender(() -> find(game, QuitGameDialog.class));
        // When run without d_ no dialog is open, so one is opened here.
        if (quit == null) {
            onRender(() -> Gdx.input.getInputProcessor().keyDown(Input.Keys.ESCAPE));
            quit = onRender(() -> find(game, QuitGameDialog.class));
        }
        Thread.sleep(600);
        Actor confirm = (Actor) quit.view.queue;
        // The touch is posted to the render thread without waiting for it to run.
        Gdx.app.postRunnable(() -> {
            com.badlogic.gdx.math.Vector2 p = confirm.getStage().stageToScreenCoordinates(
                    confirm.localToStageCoordinates(new com.badlogic.gdx.math.Vector2(confirm.getWidth() / 2, confirm.getHeight() / 2)));
            confirm.getStage().touchDown((int) p.x, (int) p.y, 0, 0);
            confirm.getStage().touchUp((int) p.x, (int) p.y, 0, 0);
        });
        // Finds the thread named game; get() throws if there is none. After the confirm it must
        // end within 10 seconds.
        Thread loop = Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().equals("game")).findFirst().get();
        loop.join(10000);
        assertFalse(loop.isAlive());
    }
}
