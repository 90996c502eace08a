/*
 * Covers location capture at two levels. The first test fires DataCounterReceiver, checks that it
 * holds a wake lock, and runs LocationService with one GPS location. That location must become one
 * Geopoint tied to the Device row, after which the service stops and releases the lock. The other
 * tests drive FastLocation directly: a location must end the search and its timeout, and the same
 * instance must be able to search again. With only coarse permission, the timeout alone must
 * remove the network listener.
 */
package com.veldato.controlmovil.services;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;

import com.veldato.controlmovil.VeldatoApplication;
import com.veldato.controlmovil.database.greendao.Device;
import com.veldato.controlmovil.database.greendao.Geopoint;
import com.veldato.controlmovil.locationlib.FastLocation;
import com.veldato.controlmovil.receivers.DataCounterReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowPowerManager;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The location alarm stores a fix as this device's geopoint. */
@RunWith(RobolectricTestRunner.class)
public class LocationServiceTest {

	@Test
	public void aFixIsStoredAsThisDevicesGeopoint() {
		VeldatoApplication app = (VeldatoApplication) RuntimeEnvironment.getApplication();
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "ownphone");
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
		LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		// Its second value equals the ANDROID_ID set above, and the stored point is expected to
		// reference this row's generated id.
		Device own = new Device(null, "ownphone", "android", "b", "m", false, false, false, false, false);
		app.getDaoSession().insert(own);

		app.sendBroadcast(new Intent(app, DataCounterReceiver.class));
		shadowOf(Looper.getMainLooper()).idle();
		Intent started = shadowOf(app).getNextStartedService();
		// The wake lock is already taken before the service is created. The final assertion shows
		// the service releasing it.
		assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
		LocationService service = Robolectric.buildService(LocationService.class, started).create().startCommand(0, 1).get();
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(40.4168);
		fix.setLongitude(-3.7038);
		fix.setTime(System.currentTimeMillis());
		// The location goes to the listener the service registered, and the idle lets work it
		// posts run before the database is read.
		shadowOf(locations).simulateLocation(fix);
		shadowOf(Looper.getMainLooper()).idle();

		List<Geopoint> points = app.getDaoSession().getGeopointDao().loadAll();
		assertEquals(1, points.size());
		assertEquals(40.4168, points.get(0).getLatitude(), 1e-9);
		assertEquals(own.getId(), points.get(0).getDeviceid());
		assertTrue(shadowOf(service).isStoppedBySelf());
		assertFalse("the wake lock is let go", ShadowPowerManager.getLatestWakeLock().isHeld());
	}

	/**
	 * Only the provider and the current time are set; coordinates stay at 0, since these tests
	 * only count deliveries.
	 */
	private static Location fix(String provider) {
		Location fix = new Location(provider);
		fix.setTime(System.currentTimeMillis());
		return fix;
	}

	@Test
	public void aFixEndsTheSearchAndTheSameSearchCanRunAgain() throws Exception {
		VeldatoApplication app = (VeldatoApplication) RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
		LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		final List<Location> got = new ArrayList<Location>();
		FastLocation.LocationResult result = new FastLocation.LocationResult() {
			@Override
			public void gotLocation(Location location) {
				got.add(location);
			}
		};
		FastLocation fastLocation = new FastLocation(200, 200, 50f);

		assertTrue(fastLocation.getLocation(app, result));
		shadowOf(locations).simulateLocation(fix(LocationManager.GPS_PROVIDER));
		shadowOf(Looper.getMainLooper()).idle();
		// The 600 ms wait leaves time for any pending timeout to report. got staying at one entry
		// shows the location cancelled it.
		Thread.sleep(600);
		assertEquals("no timeout report after the fix", 1, got.size());
		// The delivered location also unregistered every listener, so nothing is left to receive
		// later updates.
		assertTrue(shadowOf(locations).getLocationUpdateListeners().isEmpty());

		// A second search on the same instance must register afresh and deliver its own location,
		// so nothing from the first run may block it.
		assertTrue(fastLocation.getLocation(app, result));
		shadowOf(locations).simulateLocation(fix(LocationManager.GPS_PROVIDER));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, got.size());
	}

	@Test
	public void withCoarseLocationOnlyTheTimeoutStopsTheNetworkUpdates() throws Exception {
		VeldatoApplication app = (VeldatoApplication) RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
		LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);

		assertTrue(new FastLocation(200, 200, 50f).getLocation(app, new FastLocation.LocationResult() {
			@Override
			public void gotLocation(Location location) {
			}
		}));
		// Only the network provider is enabled and permitted, so exactly one listener is
		// registered.
		assertEquals(1, shadowOf(locations).getLocationUpdateListeners().size());
		Thread.sleep(600);
		// No location is ever sent, so only the timeout can have removed the listener.
		assertTrue(shadowOf(locations).getLocationUpdateListeners().isEmpty());
	}
}
