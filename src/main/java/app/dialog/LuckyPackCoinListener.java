/*
 * Coin fly callback for the Lucky Pack dialog: each arrival plays the coin sound and adds that
 * coin's amount to the dialog's info section.
 */
package app.dialog;

import app.effect.CoinFlyEffect;
import app.util.SoundPlayer;

import java.util.ArrayList;
import java.util.List;

/**
 * Lucky Pack 金币飞行回调 —— 每颗金币到达时播放金币音效并累加金币。
 */
public final class LuckyPackCoinListener implements CoinFlyEffect.Listener
{
    public final LuckyPackDialog owner;
    public final List coins;

    public LuckyPackCoinListener(final LuckyPackDialog owner, final ArrayList coins)
    {
        this.owner = owner;
        this.coins = coins;
    }

    @Override
    public final void onCoinArrived(final int index)
    {
        SoundPlayer.play("common/sound.coin");
        // The index from the fly effect picks the amount from the coins list; e.g. index 2 adds
        // whatever Integer sits third in the list.
        owner.getInfoSection().addCoins((Integer) coins.get(index));
    }
}
