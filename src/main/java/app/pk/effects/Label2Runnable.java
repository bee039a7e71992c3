/*
 * Runnable that shows 2 on the wrapped Label, a step before the label reads 1.
 */
package app.pk.effects;

import com.badlogic.gdx.scenes.scene2d.ui.Label;

public final class Label2Runnable implements Runnable {
	
	public final Label label;
	
	public Label2Runnable(Label label) {
		super();
		this.label = label;
	}

	@Override
	public void run() {
		label.setText(2);
	}
}
