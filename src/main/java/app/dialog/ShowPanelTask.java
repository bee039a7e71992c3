/*
 * Reveals the level-up dialog's receive button when run, so it only appears once the preceding
 * animation step ends.
 */
package app.dialog;

import app.widget.ButtonActor;

/**
 * 显示领取按钮。
 */
public final class ShowPanelTask implements Runnable
{
    public final PetLevelUpDialog dialog;

    public ShowPanelTask(final PetLevelUpDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public final void run()
    {
        ((ButtonActor) dialog.builder.receiveButton).setVisible(true);
    }
}
