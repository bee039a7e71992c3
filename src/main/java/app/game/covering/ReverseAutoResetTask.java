/*
 * When run, sets the clicked flag of the owner element's hatBack back to false.
 */
package app.game.covering;

public final class ReverseAutoResetTask implements Runnable {
    @Override
    public void run() {
        this.owner.hatBack.clicked = false;
    }

    public final Element owner;

    public ReverseAutoResetTask(Element element) {
        this.owner = element;
    }
}
