package pkboard;

import app.util.SoundPlayer;

/**
 * Plays the sound of the board's cells coming in.
 */
public final class BoardIntroRunnable implements Runnable {

	@Override
	public void run() {
		SoundPlayer.play("game/sound.element.show");
	}
}
