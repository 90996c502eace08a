/*
 * Stand-in for the Google Mobile Ads SDK (AdMob): the banner sizes the app asks for, in dp.
 * A negative width or height means "follow the screen".
 */
package com.google.android.gms.ads;

public final class AdSize {

	public static final int FULL_WIDTH = -1;
	public static final int AUTO_HEIGHT = -2;

	public static final AdSize BANNER = new AdSize(320, 50);
	public static final AdSize SMART_BANNER = new AdSize(FULL_WIDTH, AUTO_HEIGHT);

	private final int width;
	private final int height;

	private AdSize(int width, int height) {
		this.width = width;
		this.height = height;
	}
}
