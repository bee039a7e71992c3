/*
 * Plays the coin sound and credits one coin's amount to the redeem dialog's info section each time
 * the fly effect reports a coin arriving.
 */
package app.dialog;

import app.effect.CoinFlyEffect;
import app.util.SoundPlayer;

import java.util.ArrayList;
import java.util.List;

/**
 * 金币飞行回调 —— 每颗金币到达时播放金币音效并累加金币。
 */
public final class CoinPickListener implements CoinFlyEffect.Listener
{
    public final RedeemCodeDialog dialog;
    public final List coins;

    public CoinPickListener(final RedeemCodeDialog dialog, final ArrayList coins)
    {
        this.dialog = dialog;
        this.coins = coins;
    }

    @Override
    public final void onCoinArrived(final int index)
    {
        SoundPlayer.play("common/sound.coin");
        // The arrival index selects the amount from the coins list, so it must be within the list,
        // whose entries are unboxed as Integer.
        dialog.getInfoSection().addCoins((Integer) coins.get(index));
    }
}
