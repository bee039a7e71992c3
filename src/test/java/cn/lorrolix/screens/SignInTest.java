package cn.lorrolix.screens;

import app.dialog.RewardDialog;
import app.login.LoginService;
import app.rewards.GameDataStore;
import app.util.ConfigStore;
import cn.lorrolix.frame.GameHarness;
import cn.lorrolix.frame.VGame;
import cn.lorrolix.restful.entity.SocializeUser;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.lorrolix.framework.LorroLix;
import dialog.LoginDialog;
import org.junit.Test;
import server.GameServer;

import java.util.Collections;

import static cn.lorrolix.frame.GameHarness.click;
import static cn.lorrolix.frame.GameHarness.find;
import static cn.lorrolix.frame.GameHarness.onRender;
import static cn.lorrolix.frame.GameHarness.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/** Settings -> Connect: the sign-in hands the local player to the game's login chain, which stores it on the server. */
public class SignInTest {
    private static VGame game;

    /** Connect as the settings do (the menu with willLogin), then the platform's button; waits for the home. */
    private static void signIn(String button) throws Exception {
        onRender(() -> { game.goScreen(MenuScreen.class, Collections.singletonMap("willLogin", true)); return null; });
        waitFor(() -> find(game, LoginDialog.class) != null, 10000);
        LoginDialog dialog = find(game, LoginDialog.class);
        waitFor(() -> dialog.getActions().size == 0, 5000);
        click(onRender(() -> dialog.findActor(button)));
        waitFor(() -> game.getScreen() instanceof BuildScreen, 20000);
    }

    /** The server's records of the local player. */
    private static JsonArray players() throws Exception {
        String url = ConfigStore.getInstance().getString("URL_USER") + "?filter=channalUserId,eq,"
                + ConfigStore.getInstance().getString("login_player_name");
        return JsonParser.parseString(GameHarness.http("GET", url, null)).getAsJsonObject().getAsJsonArray("records");
    }

    @Test
    public void googleSignInStoresThePlayerOnceAndGivesTheGiftOnce() throws Exception {
        GameServer server = GameHarness.startServer(null);
        try {
            game = GameHarness.start();
            waitFor(() -> game.getScreen() instanceof MenuScreen, 30000);
            signIn("google");
            SocializeUser user = GameDataStore.getInstance().loadSaveData().user;
            assertNotNull(user.getId());
            assertEquals(1, players().size());
            assertEquals(user.getId().intValue(), players().get(0).getAsJsonObject().get("id").getAsInt());
            // no server user yet: a first login, whose gift the home hands out
            waitFor(() -> find(game, RewardDialog.class) != null, 10000);

            // Facebook signs the same player in: the chain finds it, so no new record and no second gift,
            // and the boosters another device stored on the server stand over the local ones
            GameHarness.http("PUT", ConfigStore.getInstance().getString("URL_USER") + "/" + user.getId(), "{\"boosterInfo\":\"UNDO:1;REFRESH:2;HINT:3\"}");
            onRender(() -> { ((LoginService) LorroLix.loginService).logout(); return null; });
            signIn("facebook");
            assertEquals(user.getId(), GameDataStore.getInstance().loadSaveData().user.getId());
            assertEquals("UNDO:1;REFRESH:2;HINT:3", GameDataStore.getInstance().loadSaveData().user.getBoosterInfo());
            assertEquals(1, players().size());
            waitFor(() -> GameHarness.homeReady((BuildScreen) game.getScreen()), 10000);
            Thread.sleep(500);
            assertNull(onRender(() -> find(game, RewardDialog.class)));
        } finally {
            server.stop();
        }
    }
}
