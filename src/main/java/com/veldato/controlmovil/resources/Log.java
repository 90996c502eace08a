package com.veldato.controlmovil.resources;

/**
 * The app's logger: one-argument calls onto android.util.Log under a single tag.
 */
public class Log {

	private static final String TAG = "ControlMovil";

	public static void d(String message) {
		android.util.Log.d(TAG, String.valueOf(message));
	}

	public static void i(String message) {
		android.util.Log.i(TAG, String.valueOf(message));
	}

	public static void e(String message) {
		android.util.Log.e(TAG, String.valueOf(message));
	}
}
