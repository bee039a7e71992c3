/*
 * Hides the supply dialog when run, handing hide the dialog's own onClosed callback.
 */
package app.dialog;

/**
 * 关闭对话框。
 */
public final class HideDialogTask2 implements Runnable
{
    public final SupplyDialog owner;

    public HideDialogTask2(final SupplyDialog owner)
    {
        this.owner = owner;
    }

    @Override
    public final void run()
    {
        owner.hide(owner.onClosed);
    }
}
