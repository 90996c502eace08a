/*
 * Follows metering end to end. A boot broadcast starts ObserversLauncherService, which schedules
 * three alarms and then reacts to changes in the call log and the sent SMS. The test serves both
 * stores from Provider, adds rows and sends change notifications. It then reads back what greenDAO
 * stored, checking costs against the rates set through RatesManagement and the notice and alarm
 * state once a limit threshold is passed.
 */
package com.veldato.controlmovil.services;

import android.app.*;
import android.content.*;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.*;

import com.veldato.controlmovil.VeldatoApplication;
import com.veldato.controlmovil.billing.RatesManagement;
import com.veldato.controlmovil.database.greendao.*;
import com.veldato.controlmovil.receivers.*;
import com.veldato.controlmovil.statics.PreferencesFields;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import java.util.*;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Metering, from the boot broadcast to the registers, their cost and the limit notices. */
@RunWith(RobolectricTestRunner.class)
public class ObserversLauncherServiceTest {

	/** The call log's rows (number, date, duration, type) and the sent SMS (address, date, body). */
	public static class Provider extends ContentProvider {
		/**
		 * Static so the test can add rows that the Robolectric-created provider instances then
		 * return. Both authorities share these lists.
		 */
		static final List<Object[]> calls = new ArrayList<>(), sms = new ArrayList<>();

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			boolean callLog = uri.getAuthority().equals(CallLog.AUTHORITY);
			MatrixCursor cursor = new MatrixCursor(projection);
			for (Object[] row : callLog ? calls : sms) {
				// Returns only rows whose date is later than the first selection argument, so the
				// app's query must pass a millisecond date there or parseLong fails.
				if ((Long) row[1] > Long.parseLong(args[0])) {
					// Call-log rows get a fifth, null column so they match the projection's
					// length. MatrixCursor.addRow throws on a length mismatch, so SMS rows must
					// already match their projection.
					cursor.addRow(callLog ? new Object[]{row[0], row[1], row[2], row[3], null} : row);
				}
			}
			return cursor;
		}

		@Override public boolean onCreate() { return true; }
		@Override public String getType(Uri uri) { return null; }
		@Override public Uri insert(Uri uri, ContentValues values) { return null; }
		@Override public int delete(Uri uri, String selection, String[] args) { return 0; }
		@Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
	}

	private final VeldatoApplication app = (VeldatoApplication) RuntimeEnvironment.getApplication();

	/**
	 * Sends a change notification, then idles the main looper so the registered observer runs
	 * before the test reads the database.
	 */
	private void changed(Uri uri) {
		app.getContentResolver().notifyChange(uri, null);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void callsAndSmsAreStoredWithTheirCostAndCheckedAgainstTheLimits() {
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "ownphone");
		long now = System.currentTimeMillis();
		long billingDate = now + 20 * AlarmManager.INTERVAL_DAY;
		PreferenceManager.getDefaultSharedPreferences(app).edit().putLong(PreferencesFields.KEY_PERIOD_DAY, now - AlarmManager.INTERVAL_DAY)
				.putLong(PreferencesFields.KEY_BILLING_DATE, billingDate).putInt(PreferencesFields.KEY_LOCATION_TIME, 15).commit();
		DaoSession session = app.getDaoSession();
		session.insert(new DialingRule(null, "national", "6", false, 0, 0, 0, 0, 0, 0, "11", 0, 0, 0, 0));
		RatesManagement rates = new RatesManagement(app);
		rates.setVoiceRates(0, 0.15, 0.10, 60);
		rates.setSmsRates(0, 0.09);
		rates.setLimits(600, 10, 1000000);
		rates.setDefaultAlarms();
		// Registers Provider under both authorities so the app's queries through the content
		// resolver reach the static lists.
		for (String authority : new String[]{CallLog.AUTHORITY, Telephony.Sms.Sent.CONTENT_URI.getAuthority()}) {
			ProviderInfo info = new ProviderInfo();
			info.authority = authority;
			Robolectric.buildContentProvider(Provider.class).create(info);
		}
		// Cleared before the boot broadcast, so the service starts from empty logs.
		Provider.calls.clear();
		Provider.sms.clear();

		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.getPackageName()));
		shadowOf(Looper.getMainLooper()).idle();
		// The boot receiver's start request is only recorded, so the service is built from that
		// intent and started here.
		Robolectric.buildService(ObserversLauncherService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
		Map<String, ScheduledAlarm> alarms = new HashMap<>();
		for (ScheduledAlarm a : shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
			// Keys each scheduled alarm by the receiver its PendingIntent targets. A second alarm
			// for the same receiver would replace the first in this map.
			alarms.put(shadowOf(a.operation).getSavedIntent().getComponent().getClassName(), a);
		}
		// KEY_LOCATION_TIME counts minutes: 15 × 60000 ms.
		assertEquals(15 * 60000L, alarms.get(DataCounterReceiver.class.getName()).interval);
		assertEquals(billingDate, alarms.get(BillingCycleEndReceiver.class.getName()).triggerAtTime);
		assertEquals(AlarmManager.INTERVAL_DAY, alarms.get(UnlimitedResetCountersReceiver.class.getName()).interval);

		Provider.calls.add(new Object[]{"+34611111111", now - 60000, 500, CallLog.Calls.OUTGOING_TYPE});
		Provider.calls.add(new Object[]{"+34622222222", now - 50000, 0, CallLog.Calls.MISSED_TYPE});
		changed(CallLog.Calls.CONTENT_URI);
		// A repeated notification for the same rows must not store the call twice, and the missed
		// call must not be stored at all.
		changed(CallLog.Calls.CONTENT_URI);
		List<CallRegister> calls = session.getCallRegisterDao().loadAll();
		assertEquals("the outgoing call, once", 1, calls.size());
		assertEquals("ownphone", calls.get(0).getDevice_id());
		// The 500 s call is billed in 60 s steps, which rounds up to 9 steps: 9 × 0.10 + 0.15 =
		// 1.05.
		assertEquals("0.15 set-up and 9 minutes at 0.10", 1.05, calls.get(0).getCost(), 1e-9);

		// 500 of 600 s is past the 75% alarm: its notice, and only that alarm is disabled.
		Notification notice = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
		assertEquals("Ha consumido 75% de su limite de voz.", notice.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		for (Alarm alarm : session.getAlarmDao().loadAll()) {
			assertEquals(alarm.getService() + "/" + alarm.getPercentage(), alarm.getService() != 1 || alarm.getPercentage() != 75, alarm.getEnabled());
		}

		// A 200-character body is billed as two parts: 2 × 0.09 = 0.18.
		Provider.sms.add(new Object[]{"+34633333333", now - 40000, new String(new char[200]).replace('\0', 'a')});
		changed(Telephony.Sms.CONTENT_URI);
		SmsRegister sms = session.getSmsRegisterDao().loadAll().get(0);
		assertEquals(2, (int) sms.getParts());
		assertEquals(0.18, sms.getCost(), 1e-9);
	}
}
