package com.veldato.controlmovil.services;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.ContentObserver;
import android.database.Cursor;
import android.location.Location;
import android.os.Handler;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.provider.CallLog;
import android.provider.Telephony;
import android.telephony.SmsMessage;
import android.telephony.TelephonyManager;

import com.veldato.controlmovil.VeldatoApplication;
import com.veldato.controlmovil.active.utils.AlarmChecker;
import com.veldato.controlmovil.billing.Billing;
import com.veldato.controlmovil.billing.CalculateCostCall;
import com.veldato.controlmovil.billing.CalculateCostSms;
import com.veldato.controlmovil.database.greendao.CallRegister;
import com.veldato.controlmovil.database.greendao.CallRegisterDao;
import com.veldato.controlmovil.database.greendao.DaoSession;
import com.veldato.controlmovil.database.greendao.SmsRegister;
import com.veldato.controlmovil.database.greendao.SmsRegisterDao;
import com.veldato.controlmovil.receivers.BillingCycleEndReceiver;
import com.veldato.controlmovil.receivers.DataCounterReceiver;
import com.veldato.controlmovil.receivers.UnlimitedResetCountersReceiver;
import com.veldato.controlmovil.resources.Log;
import com.veldato.controlmovil.statics.PreferencesFields;

import java.util.Calendar;

/**
 * Started on boot by ObserversLauncherReceiver and by the tabs screen. It keeps the call-log and
 * SMS observers registered while it runs: each new call or sent SMS of the current period is
 * stored as a register of this device with its cost, and the limit alarms are checked. Each start
 * also sets the alarms for DataCounterReceiver (every KEY_LOCATION_TIME minutes),
 * BillingCycleEndReceiver (at KEY_BILLING_DATE) and UnlimitedResetCountersReceiver (daily at
 * midnight).
 */
public class ObserversLauncherService extends Service {

	private CallLogObserver callLogObserver;
	private SmsObserver smsObserver;

	@Override
	public void onCreate() {
		super.onCreate();
		Handler handler = new Handler();
		callLogObserver = new CallLogObserver(this, handler);
		smsObserver = new SmsObserver(this, handler);
		getContentResolver().registerContentObserver(CallLog.Calls.CONTENT_URI, true, callLogObserver);
		getContentResolver().registerContentObserver(Telephony.Sms.CONTENT_URI, true, smsObserver);
		Log.d("ObserversLauncherService observers registered");
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		setAlarms();
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		getContentResolver().unregisterContentObserver(callLogObserver);
		getContentResolver().unregisterContentObserver(smsObserver);
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	private void setAlarms() {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
		AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		long now = System.currentTimeMillis();

		int minutes = preferences.getInt(PreferencesFields.KEY_LOCATION_TIME, 60);
		long interval = (minutes > 0 ? minutes : 60) * 60000L;
		PendingIntent location = PendingIntent.getBroadcast(this, 0,
				new Intent(this, DataCounterReceiver.class), PendingIntent.FLAG_UPDATE_CURRENT);
		am.setRepeating(AlarmManager.RTC_WAKEUP, now + interval, interval, location);

		long billingDate = preferences.getLong(PreferencesFields.KEY_BILLING_DATE, -1);
		if (billingDate > 0) {
			PendingIntent billing = PendingIntent.getBroadcast(this, 0,
					new Intent(this, BillingCycleEndReceiver.class), PendingIntent.FLAG_UPDATE_CURRENT);
			am.set(AlarmManager.RTC_WAKEUP, billingDate, billing);
		}

		Calendar midnight = Calendar.getInstance();
		midnight.set(Calendar.HOUR_OF_DAY, 0);
		midnight.set(Calendar.MINUTE, 0);
		midnight.set(Calendar.SECOND, 0);
		midnight.set(Calendar.MILLISECOND, 0);
		midnight.add(Calendar.DATE, 1);
		PendingIntent reset = PendingIntent.getBroadcast(this, 0,
				new Intent(this, UnlimitedResetCountersReceiver.class), PendingIntent.FLAG_UPDATE_CURRENT);
		am.setRepeating(AlarmManager.RTC, midnight.getTimeInMillis(), AlarmManager.INTERVAL_DAY, reset);
	}

	/** The network's mcc and mnc, or 0 when there is no network operator. */
	static int[] getMccMnc(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String operator = tm.getNetworkOperator();
		int[] mccMnc = {0, 0};
		try {
			if (operator != null && operator.length() > 3) {
				mccMnc[0] = Integer.parseInt(operator.substring(0, 3));
				mccMnc[1] = Integer.parseInt(operator.substring(3));
			}
		} catch (NumberFormatException e) {
			Log.e("Bad network operator " + operator);
		}
		return mccMnc;
	}

	/**
	 * Registers newer than this time are new: the newest one already stored for this device, and
	 * never before the start of the current period.
	 */
	static long since(long newestStored, SharedPreferences preferences) {
		return Math.max(newestStored, preferences.getLong(PreferencesFields.KEY_PERIOD_DAY, 0));
	}

	/**
	 * Stores each new incoming or outgoing call of the call log as a CallRegister (calltype 0 in,
	 * 1 out) with its cost, then checks the voice limits.
	 */
	static class CallLogObserver extends ContentObserver {

		private final Context context;

		CallLogObserver(Context context, Handler handler) {
			super(handler);
			this.context = context;
		}

		@Override
		public void onChange(boolean selfChange) {
			SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
			DaoSession session = ((VeldatoApplication) context.getApplicationContext()).getDaoSession();
			String imei = VeldatoApplication.getImei(context);

			CallRegister newest = session.getCallRegisterDao().queryBuilder()
					.where(CallRegisterDao.Properties.Device_id.eq(imei))
					.orderDesc(CallRegisterDao.Properties.Date_at).limit(1).unique();
			long since = since(newest == null ? 0 : newest.getDate_at(), preferences);

			Cursor cursor;
			try {
				cursor = context.getContentResolver().query(CallLog.Calls.CONTENT_URI,
						new String[]{CallLog.Calls.NUMBER, CallLog.Calls.DATE, CallLog.Calls.DURATION,
								CallLog.Calls.TYPE, CallLog.Calls.CACHED_NAME},
						CallLog.Calls.DATE + " > ?", new String[]{Long.toString(since)},
						CallLog.Calls.DATE + " ASC");
			} catch (SecurityException e) {
				Log.e("Call log not readable: " + e.getMessage());
				return;
			}
			if (cursor == null) {
				return;
			}
			// Roaming, place and network are the same for every row this change brings.
			boolean roaming = VeldatoApplication.isRoaming(context);
			Billing billing = new Billing(context);
			Location location = VeldatoApplication.getLocation(context);
			int[] mccMnc = getMccMnc(context);
			int stored = 0;
			try {
				while (cursor.moveToNext()) {
					int type = cursor.getInt(3);
					int calltype;
					if (type == CallLog.Calls.OUTGOING_TYPE) {
						calltype = 1;
					} else if (type == CallLog.Calls.INCOMING_TYPE) {
						calltype = 0;
					} else {
						continue;
					}
					String number = cursor.getString(0);
					String name = cursor.getString(4);
					int numbertype = billing.setTypeNumber(number, 1, roaming, calltype);

					CallRegister call = new CallRegister(null, cursor.getLong(1),
							preferences.getLong(PreferencesFields.KEY_PERIOD_DAY, 0), number,
							cursor.getInt(2), calltype, numbertype, roaming, 0.0,
							location == null ? 0.0 : location.getLatitude(),
							location == null ? 0.0 : location.getLongitude(),
							0L, 0L, mccMnc[0], mccMnc[1], name == null ? "" : name, imei, "",
							location == null ? 0L : (long) location.getAccuracy(), false);
					call = new CalculateCostCall(call, context).setCost(true);
					session.getCallRegisterDao().insert(call);
					stored++;
					Log.i("Call register " + number + " " + call.getDuration() + " s cost " + call.getCost());
				}
			} finally {
				cursor.close();
			}
			if (stored > 0) {
				new AlarmChecker(context).checkCall();
			}
		}
	}

	/**
	 * Stores each new sent SMS as an SmsRegister with its parts and cost, then checks the SMS
	 * limits.
	 */
	static class SmsObserver extends ContentObserver {

		private final Context context;

		SmsObserver(Context context, Handler handler) {
			super(handler);
			this.context = context;
		}

		@Override
		public void onChange(boolean selfChange) {
			SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
			DaoSession session = ((VeldatoApplication) context.getApplicationContext()).getDaoSession();
			String imei = VeldatoApplication.getImei(context);

			SmsRegister newest = session.getSmsRegisterDao().queryBuilder()
					.where(SmsRegisterDao.Properties.Device_id.eq(imei))
					.orderDesc(SmsRegisterDao.Properties.Date_at).limit(1).unique();
			long since = since(newest == null ? 0 : newest.getDate_at(), preferences);

			Cursor cursor;
			try {
				cursor = context.getContentResolver().query(Telephony.Sms.Sent.CONTENT_URI,
						new String[]{Telephony.Sms.ADDRESS, Telephony.Sms.DATE, Telephony.Sms.BODY},
						Telephony.Sms.DATE + " > ?", new String[]{Long.toString(since)},
						Telephony.Sms.DATE + " ASC");
			} catch (SecurityException e) {
				Log.e("SMS not readable: " + e.getMessage());
				return;
			}
			if (cursor == null) {
				return;
			}
			boolean roaming = VeldatoApplication.isRoaming(context);
			Billing billing = new Billing(context);
			Location location = VeldatoApplication.getLocation(context);
			int[] mccMnc = getMccMnc(context);
			int stored = 0;
			try {
				while (cursor.moveToNext()) {
					String number = cursor.getString(0);
					String body = cursor.getString(2);
					int numbertype = billing.setTypeNumber(number, 2, roaming, 1);

					SmsRegister sms = new SmsRegister(null, cursor.getLong(1),
							preferences.getLong(PreferencesFields.KEY_PERIOD_DAY, 0), number,
							numbertype, roaming, 0.0,
							location == null ? 0.0 : location.getLatitude(),
							location == null ? 0.0 : location.getLongitude(),
							0L, 0L, mccMnc[0], mccMnc[1], false, getParts(body), "", imei, "",
							location == null ? 0L : (long) location.getAccuracy(), false);
					sms = new CalculateCostSms(context, sms).setCost(true);
					session.getSmsRegisterDao().insert(sms);
					stored++;
					Log.i("Sms register " + number + " " + sms.getParts() + " parts cost " + sms.getCost());
				}
			} finally {
				cursor.close();
			}
			if (stored > 0) {
				new AlarmChecker(context).checkSms();
			}
		}

		/** How many SMS the text took to send. */
		private int getParts(String body) {
			if (body == null || body.length() == 0) {
				return 1;
			}
			return Math.max(1, SmsMessage.calculateLength(body, false)[0]);
		}
	}
}
