package app.dialog;

/**
 * Runs when the beginner pack's reward dialog closes: the pack dialog's sections show the new
 * totals.
 */
public final class RefreshCallback implements Runnable
{
    public final BeginnerPackDialog owner;

    public RefreshCallback(final BeginnerPackDialog dialog)
    {
        this.owner = dialog;
    }

    @Override
    public void run()
    {
        this.owner.releaseSections();
    }
}
