/*
 * Resets and reshows the top and bottom panels, then reselects the given step on the group.
 */
package app.buildroom.actions;

import cn.lorrolix.buildroom.entities.BuildStep;
import cn.lorrolix.buildroom.ui.BuildRoomGroup;

public final class ResetBuildStepRunnable implements Runnable {
    public final BuildRoomGroup screen;
    public final BuildStep step;

    public ResetBuildStepRunnable(BuildRoomGroup screen, BuildStep step) {
        this.screen = screen;
        this.step = step;
    }

    @Override
    public void run() {
        this.screen.topPanel.reset();
        this.screen.bottomPanel.reset();
        this.screen.topPanel.show();
        this.screen.bottomPanel.show();
        // Selection runs last, after both panels have been reset and shown again.
        BuildRoomGroup.selectStep(this.screen, this.step);
    }
}
