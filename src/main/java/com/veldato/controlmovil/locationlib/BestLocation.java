/*
 * Starts GPS and network location updates together and hands one fix to a LocationResult callback.
 * getLocation registers a listener for each enabled provider and schedules a timer. Each listener
 * keeps its first fix and unregisters itself. When both have a fix, the timer is cancelled and the
 * choice is made at once; otherwise the timer makes it after the delay. With two fixes
 * LocationUtils.isBetterLocation picks one or neither, with one fix that fix is reported, and with
 * none the callback is not called.
 */
package com.veldato.controlmovil.locationlib;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import java.util.Timer;
import java.util.TimerTask;

public class BestLocation {

	int maxDeltaTime;
	int maxDeltaAccuracy;
	float maxSpeed;
	
	LocationManager lm;
	LocationResult locationResult;
	Timer timer1;
	LocationUtils locationUtils;
	Location gpsLocation;
	Location networkLocation;
	boolean gps_enabled = false;
	boolean network_enabled = false;
	boolean locationListenerGPSFinish = false;
	boolean locationListenerNetworkFinish = false;
	long timerDelay;

	/**
	 * maxDeltaTime is both the timer delay in milliseconds and the time threshold passed to
	 * isBetterLocation.
	 */
	public BestLocation(int _maxDeltaTime, int _maxDeltaAccuracy,
			float _maxSpeed) {
		maxDeltaTime = _maxDeltaTime;
		maxDeltaAccuracy = _maxDeltaAccuracy;
		maxSpeed = _maxSpeed;
		timerDelay = maxDeltaTime;

	}

	/**
	 * Returns false without registering anything when neither provider is enabled. A provider
	 * whose check throws keeps its previous flag value, which is false on a new instance.
	 */
	public boolean getLocation(Context context, LocationResult result) {
		locationResult = result;
		if (lm == null) {
			lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		}

		try {
			gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		try {
			network_enabled = lm
					.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		if (!gps_enabled && !network_enabled) {
			return false;
		}

		if (gps_enabled) {
			lm.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0,
					locationListenerGps);
		}
		if (network_enabled) {
			lm.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0,
					locationListenerNetwork);
		}
		timer1 = new Timer();
		timer1.schedule(new GetBestLocation(), timerDelay);
		return true;
	}

	/**
	 * Only the first fix is kept, because the listener removes itself when it receives it.
	 */
	LocationListener locationListenerGps = new LocationListener() {
		public void onLocationChanged(Location location) {
			gpsLocation = location;
			lm.removeUpdates(this);

			locationListenerGPSFinish = true;

			if (locationListenerNetworkFinish) {
				timer1.cancel();
				new GetBestLocation().run();
			}
		}

		public void onProviderDisabled(String provider) {
		}

		public void onProviderEnabled(String provider) {
		}

		public void onStatusChanged(String provider, int status, Bundle extras) {
		}
	};

	LocationListener locationListenerNetwork = new LocationListener() {
		public void onLocationChanged(Location location) {
			networkLocation = location;
			lm.removeUpdates(this);

			locationListenerNetworkFinish = true;

			if (locationListenerGPSFinish) {
				timer1.cancel();
				new GetBestLocation().run();
			}
		}

		public void onProviderDisabled(String provider) {
		}

		public void onProviderEnabled(String provider) {
		}

		public void onStatusChanged(String provider, int status, Bundle extras) {
		}
	};

	class GetBestLocation extends TimerTask {
		
		

		/**
		 * Runs either on the Timer thread after the delay or directly on the thread of the
		 * listener that supplied the second fix, so gotLocation may be called on either thread.
		 */
		public void run() {
			lm.removeUpdates(locationListenerGps);
			lm.removeUpdates(locationListenerNetwork);

			// Example with maxDeltaTime 30000: a GPS fix at time 10000 and a network fix at 45000
			// differ by 35000, so GPS is significantly older and loses, and network wins the
			// second test. If either fix's speed exceeds maxSpeed, both tests fail and nothing is
			// reported.
			if (locationListenerNetworkFinish && locationListenerGPSFinish) {
				locationUtils = new LocationUtils();
				if (locationUtils.isBetterLocation(gpsLocation,
						networkLocation, maxDeltaTime, maxDeltaAccuracy,
						maxSpeed)) {
					locationResult.gotLocation(gpsLocation);
				} else {
					if (locationUtils.isBetterLocation(networkLocation,
							gpsLocation, maxDeltaTime, maxDeltaAccuracy,
							maxSpeed)) {
						locationResult.gotLocation(networkLocation);
					}
				}
			}else{
				if (locationListenerGPSFinish){
					locationResult.gotLocation(gpsLocation);
				}
				if (locationListenerNetworkFinish){
					locationResult.gotLocation(networkLocation);
				}
			}
		}
	}

	public static abstract class LocationResult {
		public abstract void gotLocation(Location location);
	}
}
