/*
 * Appends a PkPlayerLine for the given user to the matching dialog's table, calling row() first so
 * each player gets a line of its own.
 */
package app.dialog;

import app.pk.ui.PkPlayerLine;
import cn.lorrolix.pk.core.restful.entities.PKInfoUser;

public final class PlayerRowTask implements Runnable {
	public final PkMatchingDialog list;
	public final PKInfoUser user;

	public PlayerRowTask(PkMatchingDialog list, PKInfoUser user) {
		this.list = list;
		this.user = user;
	}

	@Override
	public final void run() {
		PkPlayerLine line = new PkPlayerLine(this.user);
		PkMatchingDialog dialog = this.list;
		dialog.table.row();
		dialog.table.add(line);
	}
}
