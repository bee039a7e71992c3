/*
 * Data record for the redeem history endpoint; findUserRedeemHistory looks a record up by userId
 * and redeemId together.
 */
package cn.lorrolix.restful.entity;

/**
 * One use of a public redeem code by one player.
 */
public class RedeemHistory {

	private Integer id;
	/**
	 * The RedeemCode id, which is the number the player typed.
	 */
	private Integer redeemId;
	private Integer userId;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Integer getRedeemId() {
		return redeemId;
	}

	public void setRedeemId(Integer redeemId) {
		this.redeemId = redeemId;
	}

	public Integer getUserId() {
		return userId;
	}

	public void setUserId(Integer userId) {
		this.userId = userId;
	}

	@Override
	public String toString() {
		return "RedeemHistory{id=" + id +
				", redeemId=" + redeemId +
				", userId=" + userId +
				'}';
	}
}
