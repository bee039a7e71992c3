package app.dialog;

/**
 * Shows the dialog's top items again and then refreshes the dialog that the task opened.
 */
public final class ReloadRunnable implements Runnable
{
    public final OpenDialogRunnable task;

    public ReloadRunnable(final OpenDialogRunnable task)
    {
        this.task = task;
    }

    @Override
    public void run()
    {
        final OpenDialogRunnable task = this.task;
        task.dialog.animateIn();
        task.dialog.releaseSections();
    }
}
