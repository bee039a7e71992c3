/*
 * One pet's record, which PetInfoService reads from the server for a user and saves in batches,
 * both as Gson JSON.
 */
package cn.lorrolix.alrobex.restful.entities;

/**
 * One pet as the server stores it. type is the PetType code; dressWearingItems is a comma-joined
 * list of clothing codes; the four times are epoch milliseconds.
 */
public class PetInfo {

	/**
	 * Null until the server gives one; batchSavePetInfos answers with the new ids in list order,
	 * so a caller matches them to pets by position.
	 */
	private Integer id;
	private Integer userId;
	private String name;
	/**
	 * PetType.getPetType turns this back into a type and gives null for a code no pet has.
	 */
	private String type;
	private String dressWearingItems;
	/**
	 * Boxed so an unset time stays null, and Gson's default output leaves it out instead of
	 * sending 0.
	 */
	private Long lastFeedTime;
	private Long lastWashTime;
	private Long lastDressTime;
	private Long lastPlayTime;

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

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getDressWearingItems() {
		return dressWearingItems;
	}

	public void setDressWearingItems(String dressWearingItems) {
		this.dressWearingItems = dressWearingItems;
	}

	public Long getLastFeedTime() {
		return lastFeedTime;
	}

	public void setLastFeedTime(Long lastFeedTime) {
		this.lastFeedTime = lastFeedTime;
	}

	public Long getLastWashTime() {
		return lastWashTime;
	}

	public void setLastWashTime(Long lastWashTime) {
		this.lastWashTime = lastWashTime;
	}

	public Long getLastDressTime() {
		return lastDressTime;
	}

	public void setLastDressTime(Long lastDressTime) {
		this.lastDressTime = lastDressTime;
	}

	public Long getLastPlayTime() {
		return lastPlayTime;
	}

	public void setLastPlayTime(Long lastPlayTime) {
		this.lastPlayTime = lastPlayTime;
	}

	/**
	 * Gives the text the service's debug log shows for a batch.
	 */
	@Override
	public String toString() {
		return "PetInfo{id=" + id +
				", userId=" + userId +
				", name='" + name + '\'' +
				", type='" + type + '\'' +
				", dressWearingItems='" + dressWearingItems + '\'' +
				", lastFeedTime=" + lastFeedTime +
				", lastWashTime=" + lastWashTime +
				", lastDressTime=" + lastDressTime +
				", lastPlayTime=" + lastPlayTime +
				'}';
	}
}
