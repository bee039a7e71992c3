package app.dialog;

import app.util.SoundPlayer;

/**
 * Runs when the coin group has bounced after a doubling: shows the doubled amount with the coin
 * sound.
 */
public final class LuckyPackDoubledTask implements Runnable
{
    public final LuckyPackDialog owner;

    public LuckyPackDoubledTask(final LuckyPackDialog owner)
    {
        this.owner = owner;
    }

    @Override
    public final void run()
    {
        SoundPlayer.play("common/sound.coin");
        owner.views.label1.setText("" + owner.coinReward);
    }
}
