/*
 * Continuation of the booster reward flow. When the game is not paused and the level is the stored
 * next level, it shows the "game" guide over the stage root and continues afterwards. Otherwise it
 * runs onDone directly.
 */
package app.game.covering;

import guide.GuideManager;
import app.rewards.GameDataStore;

public final class RewardFlowStep implements Runnable {
    public final BoosterRewardFlow flow;

    public RewardFlowStep(BoosterRewardFlow boosterRewardFlow) {
        this.flow = boosterRewardFlow;
    }

    @Override
    public void run() {
        LevelState2 levelState2 = this.flow.panel.levelContext;
        // The condition is read again here, so it reflects the state at the time this step runs,
        // which can be after a dialog has closed.
        if (!levelState2.paused && GameDataStore.getInstance().getNextLevel() == levelState2.level) {
            GuideManager.getInstance().showGuide("game", this.flow.panel.stage.getRoot(), new RewardAdCallback(this));
        } else if (this.flow.onDone != null) {
            this.flow.onDone.run();
        }
    }
}
