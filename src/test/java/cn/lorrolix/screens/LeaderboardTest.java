/*
 * Runs the whole game through GameHarness against a GameServer that reads its users from a
 * temporary JSON file. The player signs in with Facebook from the leaderboard and collects the
 * first-login reward, then the leaderboard is reopened and its level tab is checked. All UI access
 * goes through onRender, find, click and waitFor, and the server is stopped in finally even when
 * an assertion fails. rows flattens the table into users in display order, and named looks actors
 * up by name on the current screen's stage.
 */
package cn.lorrolix.screens;

import app.dialog.RewardDialog;
import app.rewards.GameDataStore;
import app.util.PrefsUtil;
import cn.lorrolix.frame.GameHarness;
import cn.lorrolix.frame.VGame;
import cn.lorrolix.frame.VScreen;
import cn.lorrolix.restful.entity.SocializeUser;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import dialog.ConsentDialog;
import dialog.LoginDialog;
import org.junit.Test;
import server.GameServer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import static cn.lorrolix.frame.GameHarness.click;
import static cn.lorrolix.frame.GameHarness.find;
import static cn.lorrolix.frame.GameHarness.onRender;
import static cn.lorrolix.frame.GameHarness.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The leaderboard's level tab against the stand-in server: players by score, the own rank, the next page, crack users hidden. */
public class LeaderboardTest {

    @Test
    public void levelTabRanksPlayersByScoreAndLoadsTheNextPageAtTheEnd() throws Exception {
        // 64 players on the server, scores 995 down to 365, and a crack user with the top score
        JsonArray users = new JsonArray();
        // Index i gets score 1005 - 10*i: i=0 is the crack user at 1005, i=1 gives 995 and i=64
        // gives 365, so every score is distinct and they fall in id order.
        for (int i = 0; i < 65; i++) {
            JsonObject u = new JsonObject();
            u.addProperty("id", i + 1);
            u.addProperty("displayName", "P" + i);
            u.addProperty("score", 1005 - i * 10);
            u.addProperty("crack", i == 0 ? 1 : 0);
            users.add(u);
        }
        JsonObject tables = new JsonObject();
        tables.add("users", users);
        // The table is written as UTF-8 JSON to a temp file that is deleted at JVM exit, and
        // startServer is handed that file as its data.
        File data = File.createTempFile("server", ".json");
        data.deleteOnExit();
        Files.write(data.toPath(), tables.toString().getBytes(StandardCharsets.UTF_8));
        GameServer server = GameHarness.startServer(data);
        try {
            VGame game = GameHarness.start();
            waitFor(() -> game.getScreen() instanceof MenuScreen && find(game, ConsentDialog.class) != null, 30000);
            // The consent must be accepted first, or its dialog stays over the menu.
            click((Actor) find(game, ConsentDialog.class).view.target);
            // a player with 500 points opens Rank and signs in from there with Facebook
            PrefsUtil.putInt(GameDataStore.getInstance().settingsPrefs, "score", 500, true);
            BuildScreen home = GameHarness.openHome();
            click(home.getUi().leaderboardButton);
            waitFor(() -> game.getScreen() instanceof LeaderboardScreen, 5000);
            click(named(game, "login"));
            waitFor(() -> find(game, LoginDialog.class) != null, 10000);
            // Waits a fixed time before the Facebook button is clicked, on top of the dialog
            // merely existing.
            Thread.sleep(900);
            click(onRender(() -> find(game, LoginDialog.class).findActor("facebook")));
            // back home, the first sign-in's reward is taken
            waitFor(() -> find(game, RewardDialog.class) != null, 20000);
            RewardDialog reward = onRender(() -> find(game, RewardDialog.class));
            // Clicking while the dialog still runs actions or is not touchable may be ignored, so
            // both conditions are awaited.
            waitFor(() -> reward.getActions().size == 0 && reward.isTouchable(), 5000);
            click(onRender(() -> reward.findActor("receive")));
            waitFor(() -> game.getScreen() instanceof BuildScreen && GameHarness.homeReady((BuildScreen) game.getScreen())
                    && find(game, RewardDialog.class) == null, 10000);
            click(((BuildScreen) game.getScreen()).getUi().leaderboardButton);
            waitFor(() -> game.getScreen() instanceof LeaderboardScreen, 5000);

            // a full first page of 50, then the rest once the list is scrolled to its end
            Table table = (Table) ((ScrollPane) ((Group) named(game, "contentGroup")).getChildren().get(0)).getActor();
            // First page: one top group holding 3 users plus 47 single rows gives 50 users.
            waitFor(() -> rows(table).size() == 50, 10000);
            onRender(() -> {
                ScrollPane pane = (ScrollPane) table.getParent();
                // Scrolling to 100% and then syncing the visual scroll puts the pane at its end at
                // once, which makes the screen fetch the next page.
                pane.setScrollPercentY(1f);
                pane.updateVisualScroll();
                return null;
            });
            // 65 is the 64 players other than the crack user plus the signed-in player.
            waitFor(() -> rows(table).size() == 65, 10000);
            List<SocializeUser> rows = onRender(() -> rows(table));
            for (int i = 0; i < rows.size(); i++) {
                assertTrue("crack user hidden", !"P0".equals(rows.get(i).getDisplayName()));
                if (i > 0) assertTrue("ordered by score", rows.get(i - 1).getScore() >= rows.get(i).getScore());
            }
            // the own row: 50 players score more than 500, so it is 51st, on the second page
            assertEquals(Integer.valueOf(500), rows.get(50).getScore());
            // The first child holds users 0 to 2 and every later child holds one user, so user k
            // sits at child k-2: user 50 is child 48.
            LeaderboardScreen.LeadboardLineGroup row = (LeaderboardScreen.LeadboardLineGroup) table.getChildren().get(48);
            assertEquals(51, row.getIndex());
            assertEquals(rows.get(50).getId(), row.getUser().getId());
            Group myInfo = (Group) named(game, "myInfoGroup");
            // The last child of myInfoGroup must show the same rank 51 as the list.
            waitFor(() -> ((LeaderboardScreen.LeadboardLineGroup) myInfo.getChildren().peek()).getIndex() == 51, 5000);
        } finally {
            server.stop();
        }
    }

    /**
     * Reads the stage on the render thread; the result is null if no actor has that name, and the
     * cast assumes the current screen is a VScreen.
     */
    private static Actor named(VGame game, String name) throws Exception {
        return onRender(() -> ((VScreen) game.getScreen()).getStage().getRoot().findActor(name));
    }

    /** The users of the level tab in their order: the top three, then one per row. */
    private static List<SocializeUser> rows(Table table) {
        List<SocializeUser> users = new ArrayList<>();
        // Any child that is not the top group is cast to LeadboardLineGroup, so any other actor in
        // the table throws a ClassCastException.
        for (Actor a : table.getChildren()) {
            if (a instanceof LeaderboardScreen.TopLeadboardLineGroup) {
                LeaderboardScreen.TopLeadboardLineGroup top = (LeaderboardScreen.TopLeadboardLineGroup) a;
                users.add(top.getUser1());
                users.add(top.getUser2());
                users.add(top.getUser3());
            } else {
                users.add(((LeaderboardScreen.LeadboardLineGroup) a).getUser());
            }
        }
        return users;
    }
}
