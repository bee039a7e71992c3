package app.pk.result;

import app.util.SoundPlayer;

/**
 * Runs when the board has finished after the player found every target: plays the success sound,
 * then the next step (the result dialog).
 */
public final class WinRunnable implements Runnable {

	public final GameGroup screen;
	public final Runnable next;

	public WinRunnable(GameGroup screen, Runnable next) {
		this.screen = screen;
		this.next = next;
	}

	@Override
	public void run() {
		SoundPlayer.play("game/sound.game.success");
		next.run();
	}
}
