/*
 * Holds a level panel's HUD binder, the level result panel and its level state, level data and
 * view fields, and the closeCallback that CallbackClickListener runs. startLevel loads data for a
 * level number and switches the game to GameScreen with that data.
 */
package app.board2;

import app.game.covering.LevelResultPanel;
import app.game.covering.LevelState2;
import app.model.LevelProperties;
import app.ui2.GameHudBinder;

import cn.lorrolix.frame.GameHolder;
import cn.lorrolix.match3.core.entity.LevelDataDefinition;
import cn.lorrolix.match3.core.utils.LevelDataReaderAgent;
import cn.lorrolix.screens.GameScreen;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Group;

import java.util.HashMap;

public final class LevelPanel extends Group {

    public LevelProperties levelView;
    public LevelDataDefinition levelData;
    public Runnable closeCallback;
    public final GameHudBinder layout = new GameHudBinder(1);
    public final LevelResultPanel context;
    public final LevelState2 model;

    public LevelPanel(LevelResultPanel context) {
        this.context = context;
        this.model = context.levelContext;
    }

    public static void startLevel(LevelPanel levelPanel, int level) {
        // Numbers outside 1 to 5920 are pulled to the nearest bound: 0 becomes 1 and 6000 becomes
        // 5920.
        level = MathUtils.clamp(level, 1, 5920);
        LevelDataDefinition levelData = new LevelDataReaderAgent().getLevelData(level);
        HashMap<String, Object> transferData = new HashMap<>();
        // GameScreen receives the data under the key levelData.
        transferData.put("levelData", levelData);
        GameHolder.get().goScreen(GameScreen.class, transferData);
    }
}
