// Stand-in for the Google Mobile Ads SDK's AdListener (the SDK is not served; see README): the
// callbacks a banner reports, each doing nothing unless a subclass overrides it.
package com.google.android.gms.ads;

public abstract class AdListener {
	public void onAdClicked() {
	}

	public void onAdClosed() {
	}

	public void onAdFailedToLoad(LoadAdError loadAdError) {
	}

	public void onAdImpression() {
	}

	public void onAdLoaded() {
	}

	public void onAdOpened() {
	}
}
