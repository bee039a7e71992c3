/*
 * Runs after the game guide finishes and continues the reward flow by running the flow's onDone,
 * when one was given.
 */
package app.game.covering;

public final class RewardAdCallback implements Runnable {
    public final RewardFlowStep step;

    public RewardAdCallback(RewardFlowStep rewardFlowStep) {
        this.step = rewardFlowStep;
    }

    @Override
    public void run() {
        if (this.step.flow.onDone != null) {
            this.step.flow.onDone.run();
        }
    }
}
