/*
 * Data record that UserService reads from and writes to the server as JSON, one field per stored
 * column. Queries filter on channalUserId, id, score and crack, and the leaderboard sorts by score
 * descending.
 */
package cn.lorrolix.restful.entity;

/**
 * The player as the game's server stores it (one user record). Fields are Integer, so any field
 * never set stays null and is left out of the JSON sent to the server.
 */
public class SocializeUser {

	/**
	 * updateUser and getUserRankPosition append this to the URL path; findUsers filters on it as a
	 * range and findUsersByIds as a list.
	 */
	private Integer id;
	/**
	 * findUser matches on this value and keeps only the first record found.
	 */
	private String channalUserId;
	private String channalCode;
	private String username;
	private String displayName;
	private Integer gender;
	private Integer passLevel;
	private Integer challengeLevel;
	/**
	 * getUserTopRank orders by this descending. getUserRankPosition counts users with a strictly
	 * greater score and adds one, so tied users share a rank. For example, three users above a
	 * score of 40 give rank 4. A null score counts as 0 there.
	 */
	private Integer score;
	private Integer coin;
	private Integer star;
	private Integer savingCoin;
	private String headPicFileName;
	private Integer removeAd;
	private Integer beginnerPack;
	/**
	 * A value of 1 drops the user from leaderboard pages and rank counts unless those calls pass
	 * crack true.
	 */
	private Integer crack;
	private String onlineTime;
	private Integer succTimes;
	private Integer failTimes;
	private Integer totalTimes;
	private String boosterInfo;
	/**
	 * setVip changes only this field on the server by sending a one-key JSON object.
	 */
	private Integer vip;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getChannalUserId() {
		return channalUserId;
	}

	public void setChannalUserId(String channalUserId) {
		this.channalUserId = channalUserId;
	}

	public String getChannalCode() {
		return channalCode;
	}

	public void setChannalCode(String channalCode) {
		this.channalCode = channalCode;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public Integer getGender() {
		return gender;
	}

	public void setGender(Integer gender) {
		this.gender = gender;
	}

	public Integer getPassLevel() {
		return passLevel;
	}

	public void setPassLevel(Integer passLevel) {
		this.passLevel = passLevel;
	}

	public Integer getChallengeLevel() {
		return challengeLevel;
	}

	public void setChallengeLevel(Integer challengeLevel) {
		this.challengeLevel = challengeLevel;
	}

	public Integer getScore() {
		return score;
	}

	public void setScore(Integer score) {
		this.score = score;
	}

	public Integer getCoin() {
		return coin;
	}

	public void setCoin(Integer coin) {
		this.coin = coin;
	}

	public Integer getStar() {
		return star;
	}

	public void setStar(Integer star) {
		this.star = star;
	}

	public Integer getSavingCoin() {
		return savingCoin;
	}

	public void setSavingCoin(Integer savingCoin) {
		this.savingCoin = savingCoin;
	}

	public String getHeadPicFileName() {
		return headPicFileName;
	}

	public void setHeadPicFileName(String headPicFileName) {
		this.headPicFileName = headPicFileName;
	}

	public Integer getRemoveAd() {
		return removeAd;
	}

	public void setRemoveAd(Integer removeAd) {
		this.removeAd = removeAd;
	}

	public Integer getBeginnerPack() {
		return beginnerPack;
	}

	public void setBeginnerPack(Integer beginnerPack) {
		this.beginnerPack = beginnerPack;
	}

	public Integer getCrack() {
		return crack;
	}

	public void setCrack(Integer crack) {
		this.crack = crack;
	}

	public String getOnlineTime() {
		return onlineTime;
	}

	public void setOnlineTime(String onlineTime) {
		this.onlineTime = onlineTime;
	}

	public Integer getSuccTimes() {
		return succTimes;
	}

	public void setSuccTimes(Integer succTimes) {
		this.succTimes = succTimes;
	}

	public Integer getFailTimes() {
		return failTimes;
	}

	public void setFailTimes(Integer failTimes) {
		this.failTimes = failTimes;
	}

	public Integer getTotalTimes() {
		return totalTimes;
	}

	public void setTotalTimes(Integer totalTimes) {
		this.totalTimes = totalTimes;
	}

	public String getBoosterInfo() {
		return boosterInfo;
	}

	public void setBoosterInfo(String boosterInfo) {
		this.boosterInfo = boosterInfo;
	}

	public Integer getVip() {
		return vip;
	}

	public void setVip(Integer vip) {
		this.vip = vip;
	}

	@Override
	public String toString() {
		// Prints every field. UserService logs users through this on save and update.
		return "SocializeUser{id=" + id +
				", channalUserId='" + channalUserId + '\'' +
				", channalCode='" + channalCode + '\'' +
				", username='" + username + '\'' +
				", displayName='" + displayName + '\'' +
				", gender=" + gender +
				", passLevel=" + passLevel +
				", challengeLevel=" + challengeLevel +
				", score=" + score +
				", coin=" + coin +
				", star=" + star +
				", savingCoin=" + savingCoin +
				", headPicFileName='" + headPicFileName + '\'' +
				", removeAd=" + removeAd +
				", beginnerPack=" + beginnerPack +
				", crack=" + crack +
				", onlineTime='" + onlineTime + '\'' +
				", succTimes=" + succTimes +
				", failTimes=" + failTimes +
				", totalTimes=" + totalTimes +
				", boosterInfo='" + boosterInfo + '\'' +
				", vip=" + vip +
				'}';
	}
}
