/*
 * Holds one room's definition as a mutable bean: its name, number, type and floor, plus lists of
 * step and role definitions. Nothing is checked or defaulted, so the strings and lists stay null
 * and the floor stays 0 until their setters run.
 */
package cn.lorrolix.buildroom.entities;

import java.util.List;

public class BuildRoomDefine {
	private String roomName;
	private String roomNumber;
	private String type;
	private int floor;
	/**
	 * The getters return this same list reference, so a change a caller makes to a returned list
	 * is seen by everyone else who reads it through this object.
	 */
	private List<BuildStepDefine> stepDefines;
	private List<BuildRoleDefine> roleDefines;
	public int getFloor() {
		return floor;
	}
	public List<BuildRoleDefine> getRoleDefines() {
		return roleDefines;
	}
	public String getRoomName() {
		return roomName;
	}
	public String getRoomNumber() {
		return roomNumber;
	}
	public List<BuildStepDefine> getStepDefines() {
		return stepDefines;
	}
	public String getType() {
		return type;
	}
	public void setFloor(int floor) {
		this.floor = floor;
	}
	public void setRoleDefines(List<BuildRoleDefine> roleDefines) {
		this.roleDefines = roleDefines;
	}
	public void setRoomName(String roomName) {
		this.roomName = roomName;
	}
	public void setRoomNumber(String roomNumber) {
		this.roomNumber = roomNumber;
	}
	public void setStepDefines(List<BuildStepDefine> stepDefines) {
		this.stepDefines = stepDefines;
	}
	public void setType(String type) {
		this.type = type;
	}
	
}
