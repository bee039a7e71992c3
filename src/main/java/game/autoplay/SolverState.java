/*
 * Holds mutable solver counters and a history list, plus creation and update times taken from
 * TimeUtil.now() at construction.
 */
package game.autoplay;

import java.util.ArrayList;

import app.time.TimeUtil;

public final class SolverState {
	public int score;
	public int matchCount = 0;
	public int comboCount = 0;
	public int shuffleCount = 0;
	public final ArrayList history = new ArrayList();
	public final long createdAt = TimeUtil.now();
	public long updatedAt = TimeUtil.now();
}
