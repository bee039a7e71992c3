/*
 * Spends 100 coins through the game data store and then calls the supply dialog's releaseSections.
 */
package app.dialog;

import app.rewards.GameDataStore;

/**
 * 按固定数额 (100) 更新金币后刷新对话框。
 */
public final class SpendCoinsTask implements Runnable
{
    public final int amount;
    public final SupplyDialog owner;

    public SpendCoinsTask(final SupplyDialog owner)
    {
        this.owner = owner;
        // Set once in the constructor; every instance spends exactly 100.
        this.amount = 100;
    }

    @Override
    public final void run()
    {
        // The spend happens before the dialog's sections are released.
        GameDataStore.getInstance().spendCoins(amount);
        owner.releaseSections();
    }
}
