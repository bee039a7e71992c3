package app.user;

import cn.lorrolix.entities.BoosterType;
import cn.lorrolix.restful.entity.SocializeUser;

import com.lorrolix.framework.LorroLix;

import java.util.HashMap;
import java.util.Map;

/**
 * The local save: the player's profile plus lives, rating and booster counts. GameDataStore
 * loads and saves it field by field.
 */
public class GameUser {
	public SocializeUser user;
	public int lives;
	public boolean initLives;
	public long lastPlayTime;
	public long lastLostLifeTime;
	/** 1 once the rate prompt was shown. */
	public int comment;
	public String language;
	/** Levels won in a row: the level result panel counts them, a failed level ends the run. */
	public int winCount;
	public Map<BoosterType, Integer> boosters = new HashMap<>();

	/**
	 * Whether a player is signed in through the login service; false when the build has none.
	 */
	public boolean isLogin() {
		return LorroLix.loginService != null && LorroLix.loginService.isLoggedIn();
	}

	/**
	 * True while nothing is saved for the player yet: no server id and no level passed.
	 */
	public boolean isEmpty() {
		return user == null || ((user.getId() == null || user.getId() == 0) && (user.getPassLevel() == null || user.getPassLevel() == 0));
	}
}
