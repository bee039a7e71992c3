/*
 * Runs releaseSections on a BuyBoosterDialog, so that call can be passed anywhere a Runnable
 * callback is expected.
 */
package app.dialog;

public final class RefreshRunnable implements Runnable
{
    public final BuyBoosterDialog owner;

    public RefreshRunnable(final BuyBoosterDialog dialog)
    {
        this.owner = dialog;
    }

    @Override
    public void run()
    {
        this.owner.releaseSections();
    }
}
