/*
 * Runnable that calls animateIn on the given BuySoapDialog, so the call can be scheduled, for
 * example with Actions.run.
 */
package app.pet.gift;

public final class ReceiveDialogRefreshTask implements Runnable {
    public final BuySoapDialog owner;

    public ReceiveDialogRefreshTask(BuySoapDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        this.owner.animateIn();
    }
}
