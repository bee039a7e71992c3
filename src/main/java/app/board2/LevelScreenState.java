/*
 * Holds a LevelResultPanel and caches its levelContext as model; LevelStartTask reads the panel
 * through it.
 */
package app.board2;

import app.game.covering.LevelResultPanel;
import app.game.covering.LevelState2;

public final class LevelScreenState {
    public final LevelResultPanel context;
    public final LevelState2 model;

    public LevelScreenState(LevelResultPanel context) {
        this.context = context;
        this.model = context.levelContext;
    }
}
