package com.veldato.controlmovil.services;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.os.BatteryManager;
import android.os.Handler;
import android.os.IBinder;

import com.veldato.controlmovil.VeldatoApplication;
import com.veldato.controlmovil.active.utils.GeolocationUtils;
import com.veldato.controlmovil.database.greendao.DaoSession;
import com.veldato.controlmovil.database.greendao.Device;
import com.veldato.controlmovil.database.greendao.Geopoint;
import com.veldato.controlmovil.locationlib.FastLocation;
import com.veldato.controlmovil.receivers.DataCounterReceiver;
import com.veldato.controlmovil.resources.Log;


/**
 * Started by DataCounterReceiver with a wake lock held. It gets one fix through FastLocation,
 * stores it as a Geopoint of this device, then releases the wake lock and stops. FastLocation may
 * report more than once; only the first fix is stored. When no fix comes at all, it stops a little
 * after FastLocation's timeout, so that DataCounterReceiver can start it again later.
 */
public class LocationService extends Service {

	// FastLocation's timeout and time window (ms), accuracy window (m) and top speed (m/s).
	private static final int MAX_DELTA_TIME = 30000;
	private static final int MAX_DELTA_ACCURACY = 200;
	private static final float MAX_SPEED = 50f;

	private boolean done;
	private Handler handler = new Handler();

	@Override
	public int onStartCommand(final Intent intent, int flags, final int startId) {
		done = false;
		FastLocation fastLocation = new FastLocation(MAX_DELTA_TIME, MAX_DELTA_ACCURACY, MAX_SPEED);
		boolean started = fastLocation.getLocation(this, new FastLocation.LocationResult() {
			@Override
			public void gotLocation(Location location) {
				synchronized (LocationService.this) {
					if (done) {
						return;
					}
					done = true;
				}
				storeLocation(location);
				finish(intent, startId);
			}
		});
		if (!started) {
			Log.i("LocationService no provider enabled");
			done = true;
			finish(intent, startId);
		} else {
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					synchronized (LocationService.this) {
						if (done) {
							return;
						}
						done = true;
					}
					Log.i("LocationService no fix");
					finish(intent, startId);
				}
			}, MAX_DELTA_TIME + 5000);
		}
		return START_NOT_STICKY;
	}

	private void storeLocation(Location location) {
		DaoSession session = ((VeldatoApplication) getApplicationContext()).getDaoSession();
		Device device = VeldatoApplication.getOwnDevice(this);
		Long deviceid = device == null ? null : device.getId();
		Geopoint point = new Geopoint(null,
				location.getLatitude(),
				location.getLongitude(),
				"",
				location.getTime(),
				(int) location.getAccuracy(),
				location.getProvider(),
				(double) location.getSpeed(),
				location.getAltitude(),
				false, getBatteryLevel(), deviceid);
		GeolocationUtils.insertGeopoint(session, point);
		Log.i("LocationService stored geopoint " + point.getId());
	}

	/** Battery charge in percent, from the sticky battery broadcast; 0 when unknown. */
	private int getBatteryLevel() {
		Intent battery = registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
		if (battery == null) {
			return 0;
		}
		int level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
		int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
		return (level < 0 || scale <= 0) ? 0 : level * 100 / scale;
	}

	private void finish(Intent intent, int startId) {
		if (intent != null) {
			DataCounterReceiver.completeWakefulIntent(intent);
		}
		stopSelf(startId);
	}

	@Override
	public void onDestroy() {
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
