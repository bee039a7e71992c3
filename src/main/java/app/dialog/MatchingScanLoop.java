/*
 * Self-rescheduling sound loop. While the dialog's matchingStopped flag is false, it plays the
 * scan sound and schedules a fresh instance on the dialog two seconds later. Once the flag is
 * true, the chain ends at its next run.
 */
package app.dialog;

import app.util.SoundPlayer;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;

public final class MatchingScanLoop implements Runnable {
	public final PkMatchingDialog dialog;

	public MatchingScanLoop(PkMatchingDialog dialog) {
		this.dialog = dialog;
	}

	public void run() {
		if(!this.dialog.matchingStopped) {
			SoundPlayer.play("game/sound.scan.matching");				
			this.dialog.addAction(Actions.delay(2f,Actions.run(new MatchingScanLoop(this.dialog))));
		}
	}
}
