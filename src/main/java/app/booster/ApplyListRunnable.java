/*
 * Clears the board's dirty flag, refreshes the links of the given items and then every item state
 * on the controller's level, and finally lets the controller check whether the level is finished.
 */
package app.booster;

import java.util.List;

public final class ApplyListRunnable implements Runnable
{

    public ApplyListRunnable(BoardController boardcontroller, List list1)
    {
        controller = boardcontroller;
        list = list1;
    }

    public void run()
    {
        controller.state.dirty = false;
        controller.level.refreshLinkedItems(list);
        controller.level.refreshItemStates(true, true);
        // The finish check runs last so that it sees the refreshed item states.
        controller.tryFinish();
    }

    public final BoardController controller;
    public final List list;
}
