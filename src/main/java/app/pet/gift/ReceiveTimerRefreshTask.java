/*
 * Runnable that calls animateIn on the given BuyFoodDialog, so the call can be scheduled, for
 * example with Actions.run.
 */
package app.pet.gift;

public final class ReceiveTimerRefreshTask implements Runnable {
    public final BuyFoodDialog owner;

    public ReceiveTimerRefreshTask(BuyFoodDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        this.owner.animateIn();
    }
}
