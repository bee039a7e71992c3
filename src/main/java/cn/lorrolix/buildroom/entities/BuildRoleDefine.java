package cn.lorrolix.buildroom.entities;

/**
 * A pet that lives in a room: id names it (and its saved position), resourceId is its layout and
 * petType the pet it is ("petA".."petE").
 */
public class BuildRoleDefine {
	private String id;
	private String resourceId;
	private String petType;
	public String getId() {
		return id;
	}
	public String getResourceId() {
		return resourceId;
	}
	public String getPetType() {
		return petType;
	}
}
