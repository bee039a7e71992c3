/*
 * Carries one room's build progress as worked out by BuildStepHelper; BuildRoomGroup redraws built
 * steps from the history, places the next step's reminder from nextStepDefine, and writes the two
 * counts as "curr/total" in its progress label.
 */
package cn.lorrolix.buildroom.entities;

import java.util.List;

/**
 * Build progress of one room, as BuildStepHelper.getBuildStatus works it out.
 */
public class BuildStatus {
	private BuildRoomDefine buildRoomDefine;
	/**
	 * BuildRoomGroup shows only the entries whose stepDefine is set.
	 */
	private List<BuildStep> historySteps;
	/**
	 * Null once the room is finished; isFinished and the next reminder both rely on that.
	 */
	private BuildStepDefine nextStepDefine;
	private int totalProgress;
	private int currProgress;
	private int currPercent;
	public BuildRoomDefine getBuildRoomDefine() {
		return buildRoomDefine;
	}
	public List<BuildStep> getHistorySteps() {
		return historySteps;
	}
	public BuildStepDefine getNextStepDefine() {
		return nextStepDefine;
	}
	public int getTotalProgress() {
		return totalProgress;
	}
	public int getCurrProgress() {
		return currProgress;
	}
	public int getCurrPercent() {
		return currPercent;
	}
	/** A room is finished when no step is left to build after its history. */
	public boolean isFinished() {
		return nextStepDefine == null;
	}
	public void setBuildRoomDefine(BuildRoomDefine buildRoomDefine) {
		this.buildRoomDefine = buildRoomDefine;
	}
	public void setHistorySteps(List<BuildStep> historySteps) {
		this.historySteps = historySteps;
	}
	public void setNextStepDefine(BuildStepDefine nextStepDefine) {
		this.nextStepDefine = nextStepDefine;
	}
	public void setTotalProgress(int totalProgress) {
		this.totalProgress = totalProgress;
	}
	public void setCurrProgress(int currProgress) {
		this.currProgress = currProgress;
	}
	public void setCurrPercent(int currPercent) {
		this.currPercent = currPercent;
	}
}
