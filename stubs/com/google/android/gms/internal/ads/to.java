// Stand-in for the Google Mobile Ads SDK internal that holds the device's advertising id (the SDK
// is not served; see README). The desktop has no advertising id, so it stays null.
package com.google.android.gms.internal.ads;

public final class to {
	public static String A;

	private to() {
	}
}
