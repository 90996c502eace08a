package com.veldato.controlmovil;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;
import android.location.LocationManager;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.google.android.gms.analytics.Tracker;
import com.veldato.controlmovil.database.greendao.DaoMaster;
import com.veldato.controlmovil.database.greendao.DaoSession;
import com.veldato.controlmovil.database.greendao.Device;
import com.veldato.controlmovil.database.greendao.DeviceDao;
import com.veldato.controlmovil.resources.WsseToken;
import com.veldato.controlmovil.services.LocationService;
import com.veldato.controlmovil.statics.PreferencesFields;

import java.util.List;

/**
 * Application state shared by the whole app: the database session, the analytics tracker, the
 * build's type and continent, and the device facts read from the telephony service.
 */
public class VeldatoApplicationBASE extends Application {

	public static final String DATABASE_NAME = "controlmovil-db";

	/** 1 pro, 3 free, 4 demo. */
	public static int apptype = BuildConfig.APPTYPE;
	/** 1 Europe, 2 America. */
	public static int appcontinent = 1;

	public static boolean notificationActive;
	public static String chatUserActive;
	public static WsseToken wsseToken;

	private DaoSession daoSession;
	private Tracker tracker;

	/** Opens the database once and keeps one session for the whole app. */
	public synchronized DaoSession getDaoSession() {
		if (daoSession == null) {
			DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(this, DATABASE_NAME, null);
			SQLiteDatabase db = helper.getWritableDatabase();
			daoSession = new DaoMaster(db).newSession();
		}
		return daoSession;
	}

	public synchronized Tracker getDefaultTracker() {
		if (tracker == null) {
			tracker = new Tracker();
		}
		return tracker;
	}

	public static String getImei(Context context) {
		String imei = null;
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			imei = tm.getDeviceId();
		} catch (SecurityException e) {
			// Newer systems keep the IMEI from ordinary apps.
		}
		if (imei == null || imei.equals("")) {
			imei = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		}
		return imei;
	}

	/** The SIM serial number, or "" when it can't be read. */
	public static String getIcc(Context context) {
		String icc = null;
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			icc = tm.getSimSerialNumber();
		} catch (SecurityException e) {
			// Newer systems keep the serial number from ordinary apps.
		}
		return icc == null ? "" : icc;
	}

	/** The SIM's country as a lower-case ISO code, else the network's, else null. */
	public static String getCountry(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String country = tm.getSimCountryIso();
		if (country == null || country.equals("")) {
			country = tm.getNetworkCountryIso();
		}
		if (country == null || country.equals("")) {
			return null;
		}
		return country.toLowerCase();
	}

	/** The label of a limit: its service (1 calls, 2 SMS, 3 data) and its zone (1 national, 2 roaming). */
	public static String getTypeName(Context context, int service, int type) {
		String name;
		switch (service) {
		case 1:
			name = context.getString(R.string.calls);
			break;
		case 2:
			name = context.getString(R.string.sms);
			break;
		case 3:
			name = context.getString(R.string.data);
			break;
		default:
			name = "";
			break;
		}
		if (type == 1) {
			name += " " + context.getString(R.string.national);
		} else if (type == 2) {
			name += " " + context.getString(R.string.roaming);
		}
		return name;
	}

	/** True while LocationService runs. */
	@SuppressWarnings("deprecation")
	public static boolean isServiceRunning(Context context) {
		ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningServiceInfo> services = manager.getRunningServices(Integer.MAX_VALUE);
		if (services != null) {
			for (ActivityManager.RunningServiceInfo service : services) {
				if (LocationService.class.getName().equals(service.service.getClassName())) {
					return true;
				}
			}
		}
		return false;
	}

	/** The admin's app: any login but a user linked by PIN code. */
	public static boolean isAdminApp(Context context) {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		return preferences.getInt(PreferencesFields.KEY_USER, 1) != 2;
	}

	/** This device's own Device row, or null when it isn't stored. */
	public static Device getOwnDevice(Context context) {
		String imei = getImei(context);
		if (imei == null) {
			return null;
		}
		DaoSession session = ((VeldatoApplication) context.getApplicationContext()).getDaoSession();
		List<Device> devices = session.getDeviceDao().queryBuilder()
				.where(DeviceDao.Properties.Device_id.eq(imei)).list();
		return devices.size() > 0 ? devices.get(0) : null;
	}

	/** The lockline flag of this device's own Device row. */
	public static boolean isLineLocked(Context context) {
		Device device = getOwnDevice(context);
		return device != null && Boolean.TRUE.equals(device.getLockline());
	}

	/** True while the stored subscription end date lies ahead. */
	public static boolean isSuscriptionActive(Context context) {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		return preferences.getLong(PreferencesFields.KEY_DATE_END_AT, 0) > System.currentTimeMillis();
	}

	/** The newest last known fix of the GPS and network providers, or null. */
	public static Location getLocation(Context context) {
		LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		Location best = null;
		for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
			try {
				Location location = manager.getLastKnownLocation(provider);
				if (location != null && (best == null || location.getTime() > best.getTime())) {
					best = location;
				}
			} catch (SecurityException | IllegalArgumentException e) {
				// No permission, or no such provider.
			}
		}
		return best;
	}
}
