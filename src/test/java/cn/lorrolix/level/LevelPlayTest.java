package cn.lorrolix.level;

import app.dialog.LevelDialog;
import app.game.covering.Element;
import app.rewards.GameDataStore;
import app.util.PrefsUtil;
import cn.lorrolix.frame.GameHarness;
import cn.lorrolix.frame.VGame;
import cn.lorrolix.screens.BuildScreen;
import cn.lorrolix.screens.GameScreen;
import cn.lorrolix.screens.MenuScreen;
import com.badlogic.gdx.scenes.scene2d.Actor;
import dialog.ConsentDialog;
import kotlin.jvm.internal.f_2;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import static cn.lorrolix.frame.GameHarness.click;
import static cn.lorrolix.frame.GameHarness.find;
import static cn.lorrolix.frame.GameHarness.onRender;
import static cn.lorrolix.frame.GameHarness.waitFor;
import static org.junit.Assert.*;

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

    static BuildScreen home() throws Exception {
        onRender(() -> { f_2.a0(null); return null; });
        waitFor(() -> game.getScreen() instanceof BuildScreen, 10000);
        BuildScreen home = (BuildScreen) game.getScreen();
        waitFor(() -> home.getUi().bottomGroup.getTouchable() == com.badlogic.gdx.scenes.scene2d.Touchable.childrenOnly
                && !home.getUi().bottomGroup.hasActions() && home.getStage().getRoot().isTouchable(), 10000);
        return home;
    }

    @Test
    public void a_levelOneFromHome() throws Exception {
        BuildScreen home = home();
        assertEquals("Level 1", onRender(() -> home.getUi().playButton.levelLabel.getText().toString()));
        int lives = GameDataStore.getInstance().getLives();
        onRender(() -> { Actor b = home.getUi().playButton.actor; com.badlogic.gdx.math.Vector2 v = b.localToStageCoordinates(new com.badlogic.gdx.math.Vector2(b.getWidth()/2, b.getHeight()/2));
            Actor h = b.getStage().hit(v.x, v.y, true); System.out.println("HIT " + v + " " + h + " " + (h==null?null:h.getName()) + " parent " + (h==null?null:h.getParent()) + " btn " + b + " " + b.getWidth() + "x" + b.getHeight() + " " + b.isVisible()+ " " + b.getTouchable() + " listeners " + b.getListeners().size);
            for (Actor a : b.getStage().getRoot().getChildren()) System.out.println("CHILD " + a + " " + a.getName()); return null; });
        click(home.getUi().playButton.actor);
        waitFor(() -> find(game, LevelDialog.class) != null, 5000);
        LevelDialog dialog = onRender(() -> find(game, LevelDialog.class));
        Thread.sleep(1000);
        onRender(() -> { System.out.println("LD " + dialog.getUi().label4.getText() + " " + dialog.getUi().nextButton); return null; });
        click(dialog.getUi().nextButton);
        waitFor(() -> game.getScreen() instanceof GameScreen, 5000);
        System.out.println("LIVES " + lives + " -> " + GameDataStore.getInstance().getLives());
        Thread.sleep(3000);
        onRender(() -> { for (Actor a : game.getScreen() == null ? null : ((GameScreen) game.getScreen()).getStage().getRoot().getChildren()) System.out.println("CHILD " + a); return null; });
    }
}
