package app.pk.result;

import pkgame.PkStageController;

/**
 * Runs once the board has come in: starts the round.
 */
public final class ReadyGoRunnable implements Runnable {

	public final GameGroup screen;
	public final PkStageController controller;

	public ReadyGoRunnable(GameGroup screen, PkStageController controller) {
		this.screen = screen;
		this.controller = controller;
	}

	@Override
	public void run() {
		controller.start();
	}
}
