/*
 * Refreshes the top bag of the group's parent screen, then runs the optional done callback.
 */
package app.buildroom.actions;

import cn.lorrolix.buildroom.ui.BuildRoomGroup;
import cn.lorrolix.buildroom.ui.BuildRoomScreen;

public final class RefreshBagRunnable implements Runnable {
    public final BuildRoomGroup screen;
    public final Runnable callback;

    public RefreshBagRunnable(BuildRoomGroup screen, BuildRoomScreen.StepHandler.DoneCallback callback) {
        this.screen = screen;
        this.callback = callback;
    }

    @Override
    public void run() {
        this.screen.parentScreen.refreshTopBag();
        // A null callback is allowed, and then only the bag refresh happens.
        if (this.callback != null) {
            this.callback.run();
        }
    }
}
