package app.login;

import android.os.Message;

import com.lorrolix.common.LorroLixCallback;
import com.lorrolix.framework.LorroLix;

/**
 * The sign-in service the game talks to. A message with "oper" = 1 in its data signs in with
 * platform; the outcome goes to callback, whose data map carries "firstLogin".
 */
public abstract class LoginService {
	/** The platform to sign in with; null when none is chosen. */
	public LorroLix.LoginPlatform platform;
	public LorroLixCallback callback;

	public abstract void sendMessage(Message msg);

	public abstract boolean isLoggedIn();

	/** Signs out and forgets the signed-in player. */
	public abstract void logout();

	/** Forgets the signed-in player without signing out of the platform. */
	public abstract void clearLoginState();
}
