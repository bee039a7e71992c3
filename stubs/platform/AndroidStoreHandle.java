// Stand-in for the Android launcher's handle that StoreOpener uses to open the Play Store page.
// There is no Android activity on the desktop, and nothing sets StoreOpener.launcher to one.
package platform;

import android.app.Activity;

import app.rewards.StoreOpener;

public class AndroidStoreHandle implements StoreOpener.StoreHandle {
	public Activity activity;
}
