/*
 * Runnable that shows 4 on the wrapped Label, a step before the label reads 3.
 */
package app.pk.effects;

import com.badlogic.gdx.scenes.scene2d.ui.Label;

public final class Label4Runnable implements Runnable {
	
	public final Label label;
	
	public Label4Runnable(Label label) {
		super();
		this.label = label;
	}

	@Override
	public void run() {
		label.setText(4);
	}
}
