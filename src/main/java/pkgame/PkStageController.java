package pkgame;

import app.pk.result.PkResultPanel;
import app.pk.ui.PkTargetItem;
import app.time.TimeUtil;
import game.booster.BoosterSpawner;
import pk.pelvalix.PkStageScreen;

/**
 * Runs a PK round on the screen: each opponent steps through the targets on its own timer (a
 * BoosterSpawner on its head), and start sets all three clocks going together.
 */
public final class PkStageController {

	public final PkStageScreen view;

	public PkStageController(PkStageScreen view) {
		this.view = view;
		PkResultPanel panel = view.pkView;
		panel.myAnimation = new BoosterSpawner(panel.opponentBar, panel.opponentData, view);
		panel.opponentAnimation = new BoosterSpawner(panel.thirdBar, panel.thirdPlayerData, view);
	}

	/**
	 * Starts the round: the three clocks, the opponents' steps, taps on the board, and the first
	 * target comes up.
	 */
	public void start() {
		PkResultPanel panel = view.pkView;
		long now = TimeUtil.now();
		panel.playerData.startTime = now;
		panel.opponentData.startTime = now;
		panel.thirdPlayerData.startTime = now;
		panel.myAnimation.scheduleNext();
		panel.opponentAnimation.scheduleNext();
		view.owner.interactive = true;
		PkTargetItem item = panel.getCurrentItem();
		if (item != null) {
			item.showTarget();
		}
		panel.active = true;
	}
}
