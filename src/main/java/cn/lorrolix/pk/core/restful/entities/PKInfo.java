/*
 * Plain data record for one PK entry: id, owning user id, score, play count, booster info and
 * crack count. The numeric fields are boxed Integers, so any of them may be null when unset. The
 * booster details are kept as one string whose format is not defined here.
 */
package cn.lorrolix.pk.core.restful.entities;

public class PKInfo {

	private Integer id;

	private Integer playTimes;

	private Integer score;

	private String boosterInfo;

	private Integer userId;

	private Integer crack;

	public String getBoosterInfo() {
		return boosterInfo;
	}

	public Integer getCrack() {
		return crack;
	}

	public Integer getId() {
		return id;
	}

	public Integer getPlayTimes() {
		return playTimes;
	}

	public Integer getScore() {
		return score;
	}

	public Integer getUserId() {
		return userId;
	}

	public void setBoosterInfo(String boosterInfo) {
		this.boosterInfo = boosterInfo;
	}

	public void setCrack(Integer crack) {
		this.crack = crack;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public void setPlayTimes(Integer playTimes) {
		this.playTimes = playTimes;
	}

	public void setScore(Integer score) {
		this.score = score;
	}

	public void setUserId(Integer userId) {
		this.userId = userId;
	}

	@Override
	public String toString() {
		// Prints the fields in a fixed order that differs from their declaration order; null
		// fields appear as "null".
		return "PKInfo{" +
				"id=" + id +
				", userId=" + userId +
				", score=" + score +
				", boosterInfo='" + boosterInfo + '\'' +
				", playTimes=" + playTimes +
				", crack=" + crack +
				'}';
	}
}
