/*
 * Builds and shows a pause dialog for the footer's model; quitting runs a cache-clearing task, and
 * retrying starts the level again through the footer.
 */
package app.game.covering;

import app.board2.ClearCacheTask;
import app.board2.LevelStartTask;
import app.dialog.PauseDialog;
import app.util.LayoutUtil;

public final class ShowLevelResultTask implements Runnable {
    public final LevelResultPanel panel;

    public ShowLevelResultTask(LevelResultPanel levelResultPanel) {
        this.panel = levelResultPanel;
    }

    @Override
    public void run() {
        PauseDialog pauseDialog = new PauseDialog(this.panel.footer.model);
        pauseDialog.quitCallback = new ClearCacheTask();
        pauseDialog.retryCallback = new LevelStartTask(this.panel.footer);
        // The dialog goes on the stage of the footer's context panel, not directly on this.panel's
        // stage.
        LevelResultPanel context = this.panel.footer.context;
        pauseDialog.build(context.stage);
        LayoutUtil.showDialog(pauseDialog, context.stage);
    }
}
