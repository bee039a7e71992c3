// Stand-in for the Google Mobile Ads SDK's LoadAdError (the SDK is not served; see README): why an
// ad failed to load.
package com.google.android.gms.ads;

public class LoadAdError {
	private final int code;
	private final String message;

	public LoadAdError(int code, String message) {
		this.code = code;
		this.message = message;
	}

	@Override
	public String toString() {
		return "LoadAdError{code=" + code + ", message='" + message + "'}";
	}
}
