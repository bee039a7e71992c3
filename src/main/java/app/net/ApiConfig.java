package app.net;

import app.util.ConfigStore;
import cn.lorrolix.restful.service.BuildRoomService;
import cn.lorrolix.restful.service.RedeemCodeService;
import cn.lorrolix.restful.service.UserService;

/**
 * Where the game's server is and the services that call it. Base URLs are settings named by
 * each service's URL key (e.g. URL_PK_INFO); API_KEY is sent with every request.
 */
public class ApiConfig {
	public static final ApiConfig config = new ApiConfig();
	public static final UserService userService = new UserService();
	public static final BuildRoomService buildRoomService = new BuildRoomService();
	public static final RedeemCodeService redeemCodeService = new RedeemCodeService();

	public final String apiKey;

	private ApiConfig() {
		apiKey = ConfigStore.getInstance().getString("API_KEY");
	}

	/**
	 * The base URL stored under key, or null when the settings lack it.
	 */
	public String getUrl(String key) {
		return ConfigStore.getInstance().getString(key);
	}
}
