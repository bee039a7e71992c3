/*
 * Removes the last element from the centre panel. When that removal's follow-up task fires, it
 * marks the level for refresh and clears the animating flag.
 */
package app.game.covering;

import app.board2.RunAfterTask;

public final class LevelResetTask implements Runnable {
    public final LevelResultPanel panel;

    public LevelResetTask(LevelResultPanel levelResultPanel) {
        this.panel = levelResultPanel;
    }

    @Override
    public void run() {
        this.panel.centerPanel.removeLastElement(new RunAfterTask(this.panel.centerPanel, new ActionCallback() {
            @Override
            public void run() {
                // These flags are set inside the callback rather than directly, so they change
                // only after the RunAfterTask for the removal has run.
                LevelResetTask.this.panel.levelContext.needsRefresh = true;
                LevelResetTask.this.panel.levelContext.animating = false;
            }
        }));
    }
}
