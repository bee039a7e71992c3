package device;

import android.app.Activity;
import android.content.Context;

/**
 * The Android side of the platform: the context and activity the game runs in. Only the Android
 * build sets one in LorroLix.platformService; on the desktop it stays null.
 */
public class AndroidPlatformService {
	public Context context;
	public Activity activity;
}
