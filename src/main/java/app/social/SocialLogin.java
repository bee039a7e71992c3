package app.social;

import com.lorrolix.common.LorroLixCallback;

import app.sync.SocializeUserCallback;

/**
 * A social sign-in (e.g. Facebook) that the login chain asks for the player's SocializeUser.
 */
public interface SocialLogin {

	/** Signs in; callback gets result true and the SocializeUser as data, or result false. */
	void login(SocializeUserCallback callback);

	/** Passes on an activity result; true when this login consumed it. */
	boolean handleResult(int requestCode, int resultCode, Object data);

	/** Signs out; callback (may be null) gets the outcome. */
	void logout(LorroLixCallback callback);
}
