/*
 * Stand-in for the Google Mobile Ads SDK (Ad Manager): the banner view. It is an empty view that
 * keeps its unit id, sizes, listener and last request; loadAd reaches no ad network, so no ad is
 * ever shown and the listener is never called.
 */
package com.google.android.gms.ads.doubleclick;

import android.content.Context;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;

public class PublisherAdView extends FrameLayout {

	private String adUnitId;
	private AdSize[] adSizes;
	private AdListener adListener;
	private PublisherAdRequest lastRequest;
	private boolean paused;
	private boolean destroyed;

	public PublisherAdView(Context context) {
		super(context);
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setAdSizes(AdSize... adSizes) {
		this.adSizes = adSizes;
	}

	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}

	public void loadAd(PublisherAdRequest request) {
		if (!destroyed) {
			lastRequest = request;
		}
	}

	public void pause() {
		paused = true;
	}

	public void resume() {
		paused = false;
	}

	public void destroy() {
		destroyed = true;
		adListener = null;
		removeAllViews();
	}
}
