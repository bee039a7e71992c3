/*
 * Removes the counter from the holder's main cell and from every cell in its list, then refreshes
 * item states and clears the layer's dirty flag.
 */
package app.game.covering;

public final class ClearLevelTask implements Runnable {
    @Override
    public void run() {
        this.owner.cell.setCounter(null);
        for (Element counter : this.owner.cells) {
            counter.setCounter(null);
        }
        this.owner.scene.refreshItemStates(true, true);
        this.owner.layer.dirty = false;
    }

    public final MagicHatHolder owner;

    public ClearLevelTask(MagicHatHolder magicHatHolder) {
        this.owner = magicHatHolder;
    }
}
