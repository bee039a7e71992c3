/*
 * Last step of a countdown shown on a Label: it writes 0, lets the board model take input again
 * and clears the owner's container.
 */
package app.pk.effects;

import com.badlogic.gdx.scenes.scene2d.ui.Label;

public final class CountdownEndRunnable implements Runnable {
	
	public final ItemContainer owner;
	public final Label label;
	public final Runnable onFinish;

	public CountdownEndRunnable(ItemContainer owner, Label label) {
		super();
		this.owner = owner;
		this.label = label;
		this.onFinish = null;
	}

	@Override
	public void run() {
		label.setText(0);
		// Board input comes back only after the label reads 0.
		this.owner.model.interactive = true;
		this.owner.container = null;
		Runnable onFinish = this.onFinish;
		if(onFinish != null)
			onFinish.run();
	}
}
