package cn.lorrolix.alrobex.restful.entities;

import cn.lorrolix.restful.entity.SocializeUser;

/**
 * A player's pet system together with the player, one row of the pet leaderboard.
 */
public class AlroBexUser {
	private AlroBex alroBex;
	private SocializeUser user;

	public AlroBexUser(AlroBex alroBex, SocializeUser user) {
		this.alroBex = alroBex;
		this.user = user;
	}

	public AlroBex getAlroBex() {
		return alroBex;
	}

	public SocializeUser getUser() {
		return user;
	}

	public void setAlroBex(AlroBex alroBex) {
		this.alroBex = alroBex;
	}

	public void setUser(SocializeUser user) {
		this.user = user;
	}

	@Override
	public String toString() {
		return "AlroBexUser{alroBex=" + alroBex + ", user=" + user + '}';
	}
}
