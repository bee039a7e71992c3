package app.dialog;

/**
 * Runs when the coin group has bounced after a doubling from the receive button's ad: shows the
 * doubled amount (the coin sound has played already).
 */
public final class LuckyPackRetryDoubledTask implements Runnable
{
    public final LuckyPackDialog owner;

    public LuckyPackRetryDoubledTask(final LuckyPackDialog owner)
    {
        this.owner = owner;
    }

    @Override
    public final void run()
    {
        owner.views.label1.setText("" + owner.coinReward);
    }
}
