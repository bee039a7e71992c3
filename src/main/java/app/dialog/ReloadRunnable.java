package app.dialog;

/**
 * Shows the dialog's top items again and then refreshes the dialog that the ReloadTask belongs to.
 */
public final class ReloadRunnable implements Runnable
{
    public final ReloadDialog.ReloadTask task;

    public ReloadRunnable(final ReloadDialog.ReloadTask task)
    {
        this.task = task;
    }

    @Override
    public void run()
    {
        final ReloadDialog.ReloadTask task = this.task;
        task.dialog.showTopItems();
        task.dialog.refresh();
    }
}
