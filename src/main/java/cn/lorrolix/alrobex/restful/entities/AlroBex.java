/*
 * Holds one player's pet system record, which AlroBexService writes to and reads from the server
 * as JSON through Gson; getTopRank pairs each record with its player by userId.
 */
package cn.lorrolix.alrobex.restful.entities;

/**
 * The player's pet system as the server stores it. Foods and soaps are "code:count" lists joined
 * by commas, dressOwnItems a comma-joined list of clothing codes.
 */
public class AlroBex {

	private Integer id;
	/**
	 * Key for the userId filter in findAlroBex and for matching a player in getTopRank; a record
	 * whose userId is null never gets a leaderboard row.
	 */
	private Integer userId;
	/**
	 * Boxed fields left null are dropped by Gson's default output, which is how an update sends
	 * only the fields that are set.
	 */
	private Integer happyValue;
	private Integer level;
	private String foods;
	private String soaps;
	private String dressOwnItems;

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

	public Integer getHappyValue() {
		return happyValue;
	}

	public void setHappyValue(Integer happyValue) {
		this.happyValue = happyValue;
	}

	public Integer getLevel() {
		return level;
	}

	public void setLevel(Integer level) {
		this.level = level;
	}

	public String getFoods() {
		return foods;
	}

	public void setFoods(String foods) {
		this.foods = foods;
	}

	public String getSoaps() {
		return soaps;
	}

	public void setSoaps(String soaps) {
		this.soaps = soaps;
	}

	public String getDressOwnItems() {
		return dressOwnItems;
	}

	public void setDressOwnItems(String dressOwnItems) {
		this.dressOwnItems = dressOwnItems;
	}

	@Override
	public String toString() {
		return "AlroBex{id=" + id +
				", userId=" + userId +
				", happyValue=" + happyValue +
				", level=" + level +
				", foods='" + foods + '\'' +
				", soaps='" + soaps + '\'' +
				", dressOwnItems='" + dressOwnItems + '\'' +
				'}';
	}
}
