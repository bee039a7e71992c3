/*
 * Completion step that turns off the enabled flag on every board cell and then marks the owning
 * ItemContainer ready.
 */
package app.pk.effects;

public final class FinishRunnable implements Runnable {
	
	public final ItemContainer owner;
	public final Runnable onFinish;

	public FinishRunnable(ItemContainer owner) {
		super();
		this.owner = owner;
		this.onFinish = null;
	}

	@Override
	public void run() {
		ItemContainer itemContainer= this.owner;
		// Cells are disabled before ready is set, so a reader of ready finds the cells already
		// off.
		itemContainer.setItemsFlag(false);
		itemContainer.ready = true;
		Runnable onFinish = this.onFinish;
		if(onFinish != null)
			onFinish.run();
	}
}
