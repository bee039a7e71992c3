/*
 * Grants three of a booster only once, guarded by a stored "init_reward_" flag, and then refreshes
 * the counts in the bottom bar.
 */
package app.game.covering;

import app.rewards.GameDataStore;

import cn.lorrolix.entities.BoosterType;

public final class BoosterRewardGrant implements Runnable {
    public final BoosterType booster;
    public final LevelResultPanel panel;

    public BoosterRewardGrant(LevelResultPanel levelResultPanel, BoosterType boosterType) {
        this.panel = levelResultPanel;
        this.booster = boosterType;
    }

    @Override
    public void run() {
        GameDataStore instance = GameDataStore.getInstance();
        BoosterType boosterType = this.booster;
        // The flag is checked again here as well as in the dialog path. A repeated run adds no
        // boosters but still refreshes the counts.
        if (!instance.getFlag("init_reward_" + boosterType.code, false)) {
            instance.addBooster(boosterType, 3);
            instance.putFlag("init_reward_" + boosterType.code, true);
        }
        this.panel.bottomPanel.refreshCounts();
    }
}
