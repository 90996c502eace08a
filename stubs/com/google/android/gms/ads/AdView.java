/*
 * Stand-in for the Google Mobile Ads SDK (AdMob): the banner view. It is an empty view that
 * keeps its unit id, size, listener and last request; loadAd reaches no ad network, so no ad is
 * ever shown and the listener is never called.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

	private String adUnitId;
	private AdSize adSize;
	private AdListener adListener;
	private AdRequest lastRequest;
	private boolean paused;
	private boolean destroyed;

	public AdView(Context context) {
		super(context);
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setAdSize(AdSize adSize) {
		this.adSize = adSize;
	}

	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}

	public void loadAd(AdRequest request) {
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
