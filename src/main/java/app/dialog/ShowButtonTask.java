/*
 * Reveals the reward dialog's button when run, after the open animation queued in show.
 */
package app.dialog;

import app.widget.ButtonActor;

/**
 * 动画完成后显示关闭按钮。
 */
public final class ShowButtonTask implements Runnable
{
    public final RewardDialog dialog;

    public ShowButtonTask(final RewardDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public final void run()
    {
        ((ButtonActor) dialog.ui.queue).setVisible(true);
    }
}
