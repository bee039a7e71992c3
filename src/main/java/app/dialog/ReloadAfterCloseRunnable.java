/*
 * Close callback of the ReloadDialog opened by OpenDialogRunnable. It animates the PK description
 * dialog back in and calls its releaseSections, reversing the animateOut done when the reload
 * dialog opened.
 */
package app.dialog;

public final class ReloadAfterCloseRunnable implements Runnable
{
    public final OpenDialogRunnable openDialog;

    public ReloadAfterCloseRunnable(final OpenDialogRunnable dialog)
    {
        this.openDialog = dialog;
    }

    @Override
    public void run()
    {
        final PkDescDialog dialog = this.openDialog.dialog;
        dialog.animateIn();
        dialog.releaseSections();
    }
}
