/*
 * When run, sets the flipped flag of the owner element's hatFront back to false.
 */
package app.game.covering;

public final class ReverseClickResetTask implements Runnable {
    @Override
    public void run() {
        this.owner.hatFront.flipped = false;
    }

    public final Element owner;

    public ReverseClickResetTask(Element element) {
        this.owner = element;
    }
}
