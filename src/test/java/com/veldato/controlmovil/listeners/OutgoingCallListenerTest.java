/*
 * Sends the system's outgoing-call and phone-state broadcasts through Robolectric and checks
 * whether the app starts CallEndService. It then runs that service to check the hang-up, the
 * cleared preference, the cancelled alarms and notice 1234. ShadowHangUpTelephony counts ended
 * calls in its static endCalls. Before each test, configuredPhone zeroes that count, marks the
 * phone configured under the ANDROID_ID ownphone and black-lists 612345678. The number the
 * listener stores under "number" links the dial step to the service.
 */
package com.veldato.controlmovil.listeners;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.*;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.veldato.controlmovil.*;
import com.veldato.controlmovil.database.greendao.*;
import com.veldato.controlmovil.services.CallEndService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** A call to a blocked number is ended through CallEndService and HangUpCallReceiver. */
@RunWith(HangUpRunner.class)
@Config(shadows = ShadowHangUpTelephony.class)
public class OutgoingCallListenerTest {

	private final VeldatoApplication app = (VeldatoApplication) RuntimeEnvironment.getApplication();
	private final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(app);
	private final AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);

	@Before
	public void configuredPhone() {
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "ownphone");
		preferences.edit().putBoolean("configured", true).commit();
		// endCalls is static and outlives a test, so it is zeroed before each one.
		ShadowHangUpTelephony.endCalls = 0;
		app.getDaoSession().insert(new BlackNumber(null, "612345678"));
	}

	/** Dials as the system does; returns the service that got started, or null. */
	private Intent dial(String number) {
		// Sent as an ordered broadcast, as the system does for outgoing calls. Idling the main
		// looper delivers it before the started service is read.
		app.sendOrderedBroadcast(new Intent(Intent.ACTION_NEW_OUTGOING_CALL).putExtra(Intent.EXTRA_PHONE_NUMBER, number), null);
		shadowOf(Looper.getMainLooper()).idle();
		// Null when no service was started, which the pass-through cases check.
		return shadowOf(app).getNextStartedService();
	}

	@Test
	public void aBlackListedNumberIsHungUp() {
		Intent started = dial("+34612345678");
		assertEquals(CallEndService.class.getName(), started.getComponent().getClassName());
		// The dialed +34612345678 is kept under "number" as 612345678, the same form as the
		// black-list row.
		assertEquals("612345678", preferences.getString("number", null));

		CallEndService service = Robolectric.buildService(CallEndService.class, started).create().startCommand(0, 1).get();
		assertTrue(shadowOf(service).isStoppedBySelf());
		assertEquals(1, ShadowHangUpTelephony.endCalls);
		assertNull(preferences.getString("number", null));
		assertTrue("the retries are cancelled", shadowOf(alarms).getScheduledAlarms().isEmpty());
		Notification notice = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1234);
		assertEquals("Llamada no Permitida", shadowOf(notice).getContentTitle());
	}

	@Test
	public void whiteListedAndUnconfiguredCallsGoThroughAndALockedLineBlocksAll() {
		// A white-list entry for the same number lets the call through despite the black list.
		app.getDaoSession().insert(new WhiteNumber(null, "612345678"));
		assertNull("white-listed", dial("+34612345678"));

		// This Device row for ownphone locks the line, so even an unlisted number is ended, but
		// only while the phone is configured.
		app.getDaoSession().insert(new Device(null, "ownphone", "android", "b", "m", false, false, true, false, false));
		preferences.edit().putBoolean("configured", false).commit();
		assertNull("not configured", dial("699999999"));
		preferences.edit().putBoolean("configured", true).commit();
		assertEquals(CallEndService.class.getName(), dial("699999999").getComponent().getClassName());
	}

	private Intent ring(boolean roaming) {
		// No dial happens here, so the test stores "number" itself before a ringing call is
		// simulated.
		TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(telephony).setIsNetworkRoaming(roaming);
		shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING);
		app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(app).getNextStartedService();
	}

	@Test
	public void aRingingCallIsCheckedOnlyInRoaming() {
		preferences.edit().putString("number", "612345678").commit();
		assertNull("at home", ring(false));
		// A stored number with a ringing call starts CallEndService only while roaming.
		assertEquals(CallEndService.class.getName(), ring(true).getComponent().getClassName());
	}
}
