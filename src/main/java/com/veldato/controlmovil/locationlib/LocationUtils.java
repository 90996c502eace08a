package com.veldato.controlmovil.locationlib;

import android.location.Location;

/**
 * Compares two fixes by speed, age, accuracy and provider. Times come from Location.getTime in
 * milliseconds, so maxDeltaTime is in milliseconds.
 */
public class LocationUtils {

	private static final int TWO_MINUTES = 1000 * 60 * 2;

	/**
	 * Determines whether one Location reading is better than the current
	 * Location fix
	 * 
	 * @param location
	 *            The new Location that you want to evaluate
	 * @param currentBestLocation
	 *            The current Location fix, to which you want to compare the new
	 *            one
	 * @param maxDeltaTime
	 *            The max time to not be discarded from the last location fix
	 * @param maxDeltaAccuracy
	 *            The max accuracy level difference to not be discarded from the
	 *            last location fix
	 * @param maxSpeed
	 *            The max returned speed to not be discarded
	 */
	protected boolean isBetterLocation(Location location,
			Location currentBestLocation, int maxDeltaTime,
			int maxDeltaAccuracy, float maxSpeed) {
		boolean result = false;
		// location must be non-null; only currentBestLocation may be null.
		if (currentBestLocation == null) {
			// A new location is always better than no location
			result = true;
		} else {
			// If either fix is faster than maxSpeed in m/s, neither one is preferred. Fixes
			// without a speed report 0.0.
			if ((location.getSpeed() > maxSpeed)
					|| (currentBestLocation.getSpeed() > maxSpeed)) {
				result = false;
			} else {
				// Check whether the new location fix is newer or older
				long timeDelta = location.getTime()
						- currentBestLocation.getTime();
				// For example, with maxDeltaTime 30000, a fix 45000 ms newer wins whatever its
				// accuracy.
				boolean isSignificantlyNewer = timeDelta > maxDeltaTime;
				boolean isSignificantlyOlder = timeDelta < -maxDeltaTime;
				boolean isNewer = timeDelta > 0;

				if (isSignificantlyNewer) {
					result = true;
				} else {
					if (isSignificantlyOlder) {
						result = false;
					} else {
						// Check whether the new location fix is more or less
						// accurate
						int accuracyDelta = (int) (location.getAccuracy() - currentBestLocation
								.getAccuracy());

						boolean isLessAccurate = accuracyDelta > 0;
						boolean isMoreAccurate = accuracyDelta < 0;
						boolean isSignificantlyLessAccurate = accuracyDelta > maxDeltaAccuracy;

						// Check if the old and new location are from the same
						// provider
						boolean isFromSameProvider = isSameProvider(
								location.getProvider(),
								currentBestLocation.getProvider());

						// Determine location quality using more than one
						// factor
						if (isMoreAccurate) {
							// Inside the time window, a more accurate fix wins even if it is
							// older. Otherwise a newer fix wins if it is no less accurate. Failing
							// that, a newer fix from the same provider wins if it is at most
							// maxDeltaAccuracy worse; for example, 30 m worse passes with a limit
							// of 50.
							result = true;
						} else {
							if (isNewer && !isLessAccurate) {
								result = true;
							} else {
								if (isNewer && !isSignificantlyLessAccurate
										&& isFromSameProvider) {
									result = true;
								}
							}
						}
					}
				}
			}
		}
		return result;
	}

	/**
	 * Checks if both providers are the same
	 */
	private boolean isSameProvider(String provider1, String provider2) {
		// Two null providers count as the same provider.
		if (provider1 == null) {
			return provider2 == null;
		}
		return provider1.equals(provider2);
	}
}
