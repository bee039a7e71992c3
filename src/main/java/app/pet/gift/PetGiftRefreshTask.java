/*
 * Runnable that makes a PetGiftDialog reload its gifts; the receive click queues it after one
 * second.
 */
package app.pet.gift;

public final class PetGiftRefreshTask implements Runnable {
    public final PetGiftDialog dialog;

    public PetGiftRefreshTask(PetGiftDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        this.dialog.refreshGifts();
    }
}
