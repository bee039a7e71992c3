package cn.lorrolix.buildroom.entities;

/**
 * One built step of a room: which step, which of its variants is shown, and when it was built.
 */
public class BuildStep {
	private int stepId;
	private int selectIndex;
	private long finished;
	private BuildStepDefine stepDefine;
	public int getStepId() {
		return stepId;
	}
	public int getSelectIndex() {
		return selectIndex;
	}
	public long getFinished() {
		return finished;
	}
	public BuildStepDefine getStepDefine() {
		return stepDefine;
	}
	public void setStepId(int stepId) {
		this.stepId = stepId;
	}
	public void setSelectIndex(int selectIndex) {
		this.selectIndex = selectIndex;
	}
	public void setFinished(long finished) {
		this.finished = finished;
	}
	public void setStepDefine(BuildStepDefine stepDefine) {
		this.stepDefine = stepDefine;
	}

	@Override
	public String toString() {
		return "BuildStep{stepId=" + stepId + ", selectIndex=" + selectIndex + ", finished=" + finished + '}';
	}
}
