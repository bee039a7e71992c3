/*
 * Opens the level dialog for the current level. It reads level data for the context's level number
 * and adds win-streak settings when the event manager reports both level fifteen reached and a
 * weekend. It then builds a LevelDialog on the context's stage with a DetachTask as its close
 * callback.
 */
package app.board2;

import app.dialog.LevelDialog;
import app.rewards.EventManager;

import cn.lorrolix.match3.core.entity.LevelDataDefinition;
import cn.lorrolix.match3.core.utils.LevelDataReaderAgent;

import app.game.covering.LevelResultPanel;

public final class LevelStartTask implements Runnable {

    public final LevelScreenState self;

    public LevelStartTask(LevelScreenState screenState) {
      super();
      this.self = screenState;
    }

    @Override
    public final void run() {
      LevelScreenState screenState = this.self;
      LevelDataReaderAgent dataReader = new LevelDataReaderAgent();
      LevelResultPanel context = screenState.context;
        LevelDataDefinition levelData = dataReader.getLevelData(context.levelContext.level);
        EventManager.getInstance();
        // Both checks must pass; otherwise the data reaches the dialog unchanged.
        if (EventManager.isLevelFifteenReached()) {
            EventManager.getInstance();
            if (EventManager.isWeekend()) {
                levelData.setWinStreak(true);
                levelData.setWinStreakLevels(EventManager.getInstance().getWinStreakLevels());
            }
        }

        LevelDialog dialog = (LevelDialog) new LevelDialog(levelData).build(context.stage);
        dialog.setCloseCallback(new DetachTask(screenState));
    }
  }
