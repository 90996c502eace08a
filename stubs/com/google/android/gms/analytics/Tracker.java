/*
 * Stand-in for Google Analytics' tracker: BasicUtils and FastLocation send their event hits
 * here. Nothing leaves the device; each hit only goes to the log.
 */
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public class Tracker {

	public void send(Map<String, String> params) {
		Log.d("Tracker", String.valueOf(params));
	}
}
