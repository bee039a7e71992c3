package cn.lorrolix.buildroom.entities;

/**
 * One build step of a room, as read from buildrooms/&lt;room&gt;.json. resourceIds are the regions
 * of the step's variants, iconImages the icons the player picks a variant by (one per variant).
 * resourceType is "Image" (placed), "Replace" (placed, hides the actor named replaceId) or
 * "Remove" (removes the actor named resourceIds[0]). price is paid in stars to build the step,
 * changePrice in coins to change the variant later.
 */
public class BuildStepDefine {
	private int id;
	private int z;
	private String key;
	private String iconType;
	private int price;
	private int changePrice;
	private String resourceType;
	private String replaceId;
	private String[] resourceIds;
	private String[] iconImages;
	private boolean clickAction;
	/** The room this step belongs to; set when the room is loaded, not read from the file. */
	private transient BuildRoomDefine buildRoomDefine;
	public int getId() {
		return id;
	}
	public int getZ() {
		return z;
	}
	public String getKey() {
		return key;
	}
	public String getIconType() {
		return iconType;
	}
	public int getPrice() {
		return price;
	}
	public int getChangePrice() {
		return changePrice;
	}
	public String getResourceType() {
		return resourceType;
	}
	public String getReplaceId() {
		return replaceId;
	}
	public String[] getResourceIds() {
		return resourceIds;
	}
	public String[] getIconImages() {
		return iconImages;
	}
	public boolean isClickAction() {
		return clickAction;
	}
	public BuildRoomDefine getBuildRoomDefine() {
		return buildRoomDefine;
	}
	public void setBuildRoomDefine(BuildRoomDefine buildRoomDefine) {
		this.buildRoomDefine = buildRoomDefine;
	}
}
