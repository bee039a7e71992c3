/*
 * Plays the level failure sound, then builds a FailureDialog from the footer's context panel onto
 * the result panel's stage.
 */
package app.game.covering;

import app.dialog.FailureDialog;
import app.util.SoundPlayer;

public final class LevelFailTask implements Runnable {
    public final LevelResultPanel panel;

    public LevelFailTask(LevelResultPanel levelResultPanel) {
        this.panel = levelResultPanel;
    }

    @Override
    public void run() {
        SoundPlayer.play("game/sound.game.failed");
        new FailureDialog(this.panel.footer.context).build(this.panel.stage);
    }
}
