/*
 * Stand-in for the Facebook SDK's app-events logger: the app reports its activation and
 * deactivation here. No events leave the device; the stand-in only keeps the app's state.
 */
package com.facebook.appevents;

import android.content.Context;

public class AppEventsLogger {

	private static String activeApplicationId;

	public static void activateApp(Context context, String applicationId) {
		activeApplicationId = applicationId;
	}

	public static void deactivateApp(Context context, String applicationId) {
		if (applicationId != null && applicationId.equals(activeApplicationId)) {
			activeApplicationId = null;
		}
	}
}
