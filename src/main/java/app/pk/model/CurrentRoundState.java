package app.pk.model;

import java.util.ArrayList;
import java.util.List;

import targets.ElementTarget;

/**
 * One player's state in a PK round: the targets to find, how many are done, the clock and the
 * outcome. Times are in milliseconds, timeLimit in seconds.
 */
public class CurrentRoundState {

	/** The targets in the order they must be found. */
	public List<ElementTarget> targets = new ArrayList<>();

	/** Targets done so far. */
	public int progress;

	public long timeLimit;

	/** 0 until the round starts. */
	public long startTime;

	/** When all targets were done. */
	public long endTime;

	/** All targets done in time. */
	public boolean finished;

	/** Time ran out (or the player left) before all targets were done. */
	public boolean expired;

	/** Finishing place, later the place on the result board; 0 while playing. */
	public int rank;

	/** What the round adds to the player's PK score. */
	public int scoreChange;

	public CurrentRoundState(List<ElementTarget> targets, long timeLimit) {
		this.targets = targets;
		this.timeLimit = timeLimit;
	}
}
