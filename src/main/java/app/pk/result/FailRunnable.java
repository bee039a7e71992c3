package app.pk.result;

import app.util.SoundPlayer;

/**
 * Runs when the board has finished after the player's time ran out: plays the failure sound, then
 * the next step (the result dialog).
 */
public final class FailRunnable implements Runnable {

	public final GameGroup screen;
	public final Runnable next;

	public FailRunnable(GameGroup screen, Runnable next) {
		this.screen = screen;
		this.next = next;
	}

	@Override
	public void run() {
		SoundPlayer.play("game/sound.game.failed");
		next.run();
	}
}
