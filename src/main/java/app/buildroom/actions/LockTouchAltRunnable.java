/*
 * Runnable that, when run, switches off touch input on the BuildRoomGroup it was built with.
 */
package app.buildroom.actions;

import cn.lorrolix.buildroom.ui.BuildRoomGroup;

public final class LockTouchAltRunnable implements Runnable {
    public final BuildRoomGroup screen;

    public LockTouchAltRunnable(BuildRoomGroup screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
        this.screen.setCanTouch(false);
    }
}
