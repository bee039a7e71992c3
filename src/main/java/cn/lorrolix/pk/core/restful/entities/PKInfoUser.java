/*
 * Pairs a PK record with the social user it belongs to, plus two flags: whether the record exists
 * and whether this is the current user. The constructor sets only the pair, so both flags start
 * false until their setters are called.
 */
package cn.lorrolix.pk.core.restful.entities;

import cn.lorrolix.restful.entity.SocializeUser;

public class PKInfoUser {
	private PKInfo pkInfo;
	private SocializeUser user;
	private boolean pkInfoExists;
	private boolean self;

	public PKInfoUser(PKInfo pkInfo, SocializeUser user) {
		this.pkInfo = pkInfo;
		this.user = user;
	}

	public PKInfo getPkInfo() {
		return pkInfo;
	}

	public SocializeUser getUser() {
		return user;
	}

	public boolean isPkInfoExists() {
		return pkInfoExists;
	}

	public boolean isSelf() {
		return self;
	}

	public void setPkInfo(PKInfo pkInfo) {
		this.pkInfo = pkInfo;
	}

	public void setPkInfoExists(boolean pkInfoExists) {
		this.pkInfoExists = pkInfoExists;
	}

	public void setSelf(boolean self) {
		this.self = self;
	}

	public void setUser(SocializeUser user) {
		this.user = user;
	}


	@Override
	public String toString() {
		// The self flag is left out of this output.
		return "PKInfoUser{" +
				"pkInfo=" + pkInfo +
				", user=" + user +
				", pkInfoExists=" + pkInfoExists +
				'}';
	}
}
