/*
 * Reacts to each coin that finishes its flight in the buy-coin dialog: it plays the coin sound and
 * adds the matching amount from items to the dialog's info section.
 */
package app.dialog;

import app.effect.CoinFlyEffect;
import app.util.SoundPlayer;
import java.util.ArrayList;
import java.util.List;

public final class ItemPickListener implements CoinFlyEffect.Listener
{
    public final List items;
    public final BuyCoinDialog owner;

    public ItemPickListener(final BuyCoinDialog dialog, final List list)
    {
        this.owner = dialog;
        this.items = list;
    }

    @Override
    public void onCoinArrived(final int index)
    {
        SoundPlayer.play("common/sound.coin");
        // Without an info section only the sound plays.
        if (this.owner.getInfoSection() != null)
        {
            // The arrival index selects the amount, so items must hold an Integer at every index
            // the effect reports, or the cast or lookup fails.
            this.owner.getInfoSection().addCoins((Integer) this.items.get(index));
        }
    }
}
