/*
 * Appends a new table row showing the given PK user to the matching dialog's player list. The
 * matching dialog uses it to add the first opponent after its random delay.
 */
package app.dialog;

import cn.lorrolix.pk.core.restful.entities.PKInfoUser;
import app.pk.ui.PkPlayerLine;

public final class PkUserRowAction implements Runnable {
	public final PkMatchingDialog dialog;
	public final PKInfoUser user;

	public PkUserRowAction(PkMatchingDialog dialog,PKInfoUser user) {
		this.dialog = dialog;
		this.user = user;
	}

	public void run() {
		PkPlayerLine line = new PkPlayerLine(this.user);
		
		this.dialog.table.row();
		this.dialog.table.add(line);
	}
}
