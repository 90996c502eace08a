package com.veldato.controlmovil.ui.osm;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.veldato.controlmovil.resources.Log;

/**
 * One-shot location search on the GPS and network providers. The first fix, or null once
 * TIMEOUT has passed without one, goes to the LocationResult on the main thread, exactly once.
 */
public class MyLocation {

	/** Longer than the presentation's own 6000 ms wait, so a late null never reaches it first. */
	static final long TIMEOUT = 20000;

	private LocationManager locationManager;
	private LocationResult locationResult;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private boolean done;

	public static abstract class LocationResult {
		public abstract void gotLocation(Location location);
	}

	private final LocationListener listener = new LocationListener() {
		@Override
		public void onLocationChanged(Location location) {
			deliver(location);
		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {
		}

		@Override
		public void onProviderEnabled(String provider) {
		}

		@Override
		public void onProviderDisabled(String provider) {
		}
	};

	private final Runnable giveUp = new Runnable() {
		@Override
		public void run() {
			Log.d("MyLocation: no fix after " + TIMEOUT + " ms");
			deliver(null);
		}
	};

	public void getLocation(Context context, LocationResult result) {
		locationResult = result;
		locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

		for (String provider : new String[] { LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER }) {
			try {
				if (locationManager.isProviderEnabled(provider))
					locationManager.requestLocationUpdates(provider, 0, 0, listener, Looper.getMainLooper());
			} catch (SecurityException | IllegalArgumentException e) {
				Log.e("MyLocation: " + provider + ": " + e.getMessage());
			}
		}
		handler.postDelayed(giveUp, TIMEOUT);
	}

	private void deliver(Location location) {
		if (done)
			return;
		done = true;
		handler.removeCallbacks(giveUp);
		try {
			locationManager.removeUpdates(listener);
		} catch (SecurityException e) {
			Log.e("MyLocation: " + e.getMessage());
		}
		locationResult.gotLocation(location);
	}
}
