/*
 * Decides after a level result whether to offer a one-time booster reward dialog. This happens
 * only when the game is not paused and the level just played equals the stored next level. In that
 * case the first booster type whose unlock level matches is offered, unless its init_reward flag
 * is already set. Closing the dialog starts BoosterRewardAnimation, which grants the booster and
 * then continues with RewardFlowStep. In every other case RewardFlowStep runs at once.
 */
package app.game.covering;

import app.dialog.BoosterRewardDialog;
import app.rewards.GameDataStore;
import app.util.LayoutUtil;

import cn.lorrolix.entities.BoosterType;

public final class BoosterRewardFlow implements Runnable {
    public final Runnable onDone;
    public final LevelResultPanel panel;

    public BoosterRewardFlow(LevelResultPanel levelResultPanel, Runnable runnable) {
        this.panel = levelResultPanel;
        this.onDone = runnable;
    }

    @Override
    public void run() {
        // Both branches share the same nextStep, so the guide and onDone continuation is identical
        // whether or not a dialog appears.
        RewardFlowStep nextStep = new RewardFlowStep(this);
        LevelState2 levelState2 = this.panel.levelContext;
        if (!levelState2.paused && GameDataStore.getInstance().getNextLevel() == levelState2.level) {
            // first booster unlocked at this level
            BoosterType boosterType = null;
            BoosterType[] values = BoosterType.values();
            int length = values.length;
            int i = 0;
            // The scan follows enum declaration order and stops at the first match, so if two
            // types share an unlock level only the earlier one is offered.
            while (i < length) {
                BoosterType candidate = values[i];
                if (candidate.getUnlockedLevel() == levelState2.level) {
                    boosterType = candidate;
                    break;
                }
                i++;
            }
            if (boosterType != null && !GameDataStore.getInstance().getFlag("init_reward_" + boosterType.code, false)) {
                BoosterRewardDialog boosterRewardDialog = (BoosterRewardDialog) new BoosterRewardDialog(boosterType).build(this.panel.stage);
                boosterRewardDialog.setCloseCallback(new BoosterRewardAnimation(this.panel, boosterType, nextStep));
                LayoutUtil.showDialog(boosterRewardDialog, this.panel.stage);
                // Returning here leaves nextStep to the dialog's close callback, so it does not
                // also run below.
                return;
            }
        }
        nextStep.run();
    }
}
