/*
 * Stops matching on the dialog, then switches to the PK game screen. It passes the level data, the
 * player and both opponents in a map under the keys levelData, selfPlayer, aiPlayer1 and
 * aiPlayer2.
 */
package app.dialog;

import cn.lorrolix.frame.GameHolder;
import cn.lorrolix.screens.PKGameScreen;

import java.util.HashMap;

public final class StartPkGameTask implements Runnable {
	public final PkMatchingDialog dialog;

	public StartPkGameTask(PkMatchingDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void run() {
		PkMatchingDialog dialog = this.dialog;
		dialog.matchingStopped = true;
		HashMap<String, Object> params = new HashMap<>();
		params.put("levelData", dialog.levelData);
		params.put("selfPlayer", dialog.self);
		params.put("aiPlayer1", dialog.leftUser);
		params.put("aiPlayer2", dialog.rightUser);
		GameHolder.get().goScreen(PKGameScreen.class, params);
	}
}
