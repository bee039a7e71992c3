package app.model;

/**
 * The outcome of one lottery spin: the wheel region it stops on (1 to 6) and the reward that
 * region pays.
 */
public final class LotteryResult {
    public final int index;
    public final Object reward;

    public LotteryResult(int index, Object reward) {
        this.index = index;
        this.reward = reward;
    }
}
