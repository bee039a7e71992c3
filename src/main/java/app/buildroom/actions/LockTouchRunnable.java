/*
 * Runnable that, when run, turns off touch handling on the BuildRoomGroup it holds.
 */
package app.buildroom.actions;

import cn.lorrolix.buildroom.ui.BuildRoomGroup;

public final class LockTouchRunnable implements Runnable {
    public final BuildRoomGroup screen;

    public LockTouchRunnable(BuildRoomGroup screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
        this.screen.setCanTouch(false);
    }
}
