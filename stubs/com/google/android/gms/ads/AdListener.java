/*
 * Stand-in for the Google Mobile Ads SDK (AdMob): the listener that AdBannerManager,
 * AdBannerManagerDFP and AdInterstitialManager attach. No ad network is reached, so the
 * stand-in views never call it.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

	public void onAdLoaded() {
	}

	public void onAdClosed() {
	}
}
