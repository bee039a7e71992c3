/*
 * A deferred removal step for a HitCountElement. When run, it takes the element off the model and
 * the stage and refreshes the board's neighbours and item states. It then calls the optional
 * callback.
 */
package app.match3.element;

public final class RemoveElementTask implements Runnable
{
    public final Runnable callback;
    public final HitCountElement element;
    
    public RemoveElementTask(final HitCountElement element, final Runnable callback) {
        this.element = element;
        this.callback = callback;
    }
    
    @Override
    public final void run() {
        final HitCountElement element = this.element;
        element.model.removeElement(element);
        element.remove();
        // Both board refreshes run after the element has left the model.
        element.board.refreshNeighbors(element);
        element.board.refreshItemStates(false, false);
        // A null callback is allowed and is simply skipped.
        if (this.callback != null) {
            this.callback.run();
        }
    }
}
