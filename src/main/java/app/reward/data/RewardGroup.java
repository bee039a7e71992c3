package app.reward.data;

import java.util.List;

/**
 * The rewards given together, e.g. one day of the check-in.
 */
public class RewardGroup {
	public List<Reward> rewards;
}
