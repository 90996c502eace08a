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
import com.veldato.controlmovil.receivers.DataCounterReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowPowerManager;

import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** J17: the location alarm stores a fix as this device's geopoint. */
@RunWith(RobolectricTestRunner.class)
public class LocationServiceTest {

	@Test
	public void aFixIsStoredAsThisDevicesGeopoint() {
		VeldatoApplication app = (VeldatoApplication) RuntimeEnvironment.getApplication();
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "ownphone");
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
		LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		Device own = new Device(null, "ownphone", "android", "b", "m", false, false, false, false, false);
		app.getDaoSession().insert(own);

		app.sendBroadcast(new Intent(app, DataCounterReceiver.class));
		shadowOf(Looper.getMainLooper()).idle();
		Intent started = shadowOf(app).getNextStartedService();
		assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
		LocationService service = Robolectric.buildService(LocationService.class, started).create().startCommand(0, 1).get();
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(40.4168);
		fix.setLongitude(-3.7038);
		fix.setTime(System.currentTimeMillis());
		shadowOf(locations).simulateLocation(fix);
		shadowOf(Looper.getMainLooper()).idle();

		List<Geopoint> points = app.getDaoSession().getGeopointDao().loadAll();
		assertEquals(1, points.size());
		assertEquals(40.4168, points.get(0).getLatitude(), 1e-9);
		assertEquals(own.getId(), points.get(0).getDeviceid());
		assertTrue(shadowOf(service).isStoppedBySelf());
		assertFalse("the wake lock is let go", ShadowPowerManager.getLatestWakeLock().isHeld());
	}
}
