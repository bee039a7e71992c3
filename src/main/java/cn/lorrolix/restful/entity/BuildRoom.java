/*
 * Data record for one room that BuildRoomService sends to and reads from the server as JSON. Each
 * field is nullable, so a request can carry only the fields it sets.
 */
package cn.lorrolix.restful.entity;

/**
 * One home room as the server stores it. historySteps and currentSteps hold the step lists in
 * the text form BuildStepHelper writes.
 */
public class BuildRoom {

	/**
	 * updateBuildRoom appends this to the URL path, so it must be set before an update.
	 */
	private Integer id;
	/**
	 * findBuildRooms filters on this field to list one player's rooms.
	 */
	private Integer userId;
	private String roomName;
	private String historySteps;
	private String currentSteps;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Integer getUserId() {
		return userId;
	}

	public void setUserId(Integer userId) {
		this.userId = userId;
	}

	public String getRoomName() {
		return roomName;
	}

	public void setRoomName(String roomName) {
		this.roomName = roomName;
	}

	public String getHistorySteps() {
		return historySteps;
	}

	public void setHistorySteps(String historySteps) {
		this.historySteps = historySteps;
	}

	public String getCurrentSteps() {
		return currentSteps;
	}

	public void setCurrentSteps(String currentSteps) {
		this.currentSteps = currentSteps;
	}

	@Override
	public String toString() {
		// Prints both step strings whole, and BuildRoomService logs rooms through this, so log
		// lines can be long.
		return "BuildRoom{id=" + id +
				", userId=" + userId +
				", roomName='" + roomName + '\'' +
				", historySteps='" + historySteps + '\'' +
				", currentSteps='" + currentSteps + '\'' +
				'}';
	}
}
