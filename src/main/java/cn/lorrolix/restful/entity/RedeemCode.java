package cn.lorrolix.restful.entity;

/**
 * A redeem code as the server stores it; the number the player types is its id. valid is 1 while
 * it can be used, isPublic 1 for a code every player may use once inside its optional
 * startTime..endTime window ("yyyy-MM-dd HH:mm:ss"), 0 for a one-use private code; coin is what it
 * gives.
 */
public class RedeemCode {

	private Integer id;
	private Integer valid;
	private Integer isPublic;
	private String startTime;
	private String endTime;
	private Integer coin;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Integer getValid() {
		return valid;
	}

	public void setValid(Integer valid) {
		this.valid = valid;
	}

	public Integer getIsPublic() {
		return isPublic;
	}

	public void setIsPublic(Integer isPublic) {
		this.isPublic = isPublic;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public Integer getCoin() {
		return coin;
	}

	public void setCoin(Integer coin) {
		this.coin = coin;
	}

	@Override
	public String toString() {
		return "RedeemCode{id=" + id +
				", valid=" + valid +
				", isPublic=" + isPublic +
				", startTime='" + startTime + '\'' +
				", endTime='" + endTime + '\'' +
				", coin=" + coin +
				'}';
	}
}
