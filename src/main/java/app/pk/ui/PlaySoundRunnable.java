/*
 * Action step that plays the item-finished game sound once.
 */
package app.pk.ui;

import app.util.SoundPlayer;

public final class PlaySoundRunnable implements Runnable {
    @Override
    public void run() {
        SoundPlayer.play("game/sound.item.finished");
    }
}
