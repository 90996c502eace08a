/*
 * Follows a call to a NumbersDefined contact through the system broadcasts. dial sends the
 * outgoing-call broadcast and call changes the shadow call state before sending the phone-state
 * broadcast. alarm and fire find the alarms the app schedules and deliver them. Each helper idles
 * the main looper, so receivers have run before the next check. One test covers the warning and
 * end alarms and their cleanup. The other covers the end alarm's hang-up and the recalls that stop
 * after the third.
 */
package com.veldato.controlmovil.receivers;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.content.*;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;

import com.veldato.controlmovil.*;
import com.veldato.controlmovil.database.greendao.NumbersDefined;
import com.veldato.controlmovil.resources.AlertRecall;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** A defined contact's time limit, from the system's call broadcasts to the recall. */
@RunWith(HangUpRunner.class)
@Config(shadows = ShadowHangUpTelephony.class)
public class TimeCounterReceiverTest {

	private static final String END_CALL = "com.veldato.mx.pro.END_CALL";

	private final VeldatoApplication app = (VeldatoApplication) RuntimeEnvironment.getApplication();
	private final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(app);
	private final AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
	private final NotificationManager notices = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

	private void dial() {
		app.sendOrderedBroadcast(new Intent(Intent.ACTION_NEW_OUTGOING_CALL).putExtra(Intent.EXTRA_PHONE_NUMBER, "+34612345678"), null);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void call(int state) {
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setCallState(state);
		app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
		shadowOf(Looper.getMainLooper()).idle();
	}

	private ScheduledAlarm alarm(String action) {
		for (ScheduledAlarm a : shadowOf(alarms).getScheduledAlarms()) {
			// Matched by the action of the intent wrapped in each alarm's PendingIntent. Returns
			// null when none matches, and fire expects a match.
			if (action.equals(shadowOf(a.operation).getSavedIntent().getAction())) {
				return a;
			}
		}
		return null;
	}

	/** The system's part: the alarm goes off and is gone. */
	private void fire(String action) throws Exception {
		ScheduledAlarm a = alarm(action);
		// Cancelled before sending, so the shadow no longer lists it, as after a real alarm goes
		// off; a later lookup then cannot find this spent one.
		alarms.cancel(a.operation);
		a.operation.send();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void offHookSetsBothAlarmsAndIdleCancelsThem() {
		// With 300 and 240 for this contact, the end alarm comes 60 000 ms after the warning
		// alarm.
		app.getDaoSession().insert(new NumbersDefined(null, "612345678", "Ann", 300, 240, false, false, false));
		dial();
		call(TelephonyManager.CALL_STATE_OFFHOOK);
		assertEquals("the warning comes 60 s before the end", 60000, alarm(END_CALL).triggerAtTime - alarm("com.veldato.mx.pro.ALERT_TIME_CALL").triggerAtTime);
		assertNotNull(shadowOf(notices).getNotification(1234));

		// Going idle removes both alarms and notice 1234 and leaves no abortCall preference.
		call(TelephonyManager.CALL_STATE_IDLE);
		assertTrue(shadowOf(alarms).getScheduledAlarms().isEmpty());
		assertNull(shadowOf(notices).getNotification(1234));
		assertFalse(preferences.contains("abortCall"));
	}

	@Test
	public void theEndCallRecallsThreeTimesThenClearsTheRecall() throws Exception {
		// Unlike the first test, this contact has 0 as its second number and true as its first
		// flag, and its calls end in recalls.
		app.getDaoSession().insert(new NumbersDefined(null, "612345678", "Ann", 300, 0, true, false, false));
		ShadowHangUpTelephony.endCalls = 0;
		// Four rounds, each ending one call. Rounds 1 to 3 raise recallCounter to n, open
		// AlertRecall for the number and, once the CALL alarm fires, dial tel:+34612345678. Round
		// 4 opens nothing and clears recallCounter, recallContact and contactPhoneNumber.
		for (int n = 1; n <= 4; n++) {
			dial();
			call(TelephonyManager.CALL_STATE_OFFHOOK);
			fire(END_CALL);
			call(TelephonyManager.CALL_STATE_IDLE);
			assertEquals(n, ShadowHangUpTelephony.endCalls);
			if (n < 4) {
				assertEquals(n, preferences.getInt("recallCounter", 0));
				// getNextStartedActivity removes the intent it returns, so each later read sees
				// only newer starts.
				Intent screen = shadowOf(app).getNextStartedActivity();
				assertEquals(AlertRecall.class.getName(), screen.getComponent().getClassName());
				assertEquals("+34612345678", screen.getStringExtra("phone"));
				fire("com.veldato.mx.pro.CALL");
				assertEquals("tel:+34612345678", shadowOf(app).getNextStartedActivity().getDataString());
			}
		}
		assertNull("no fourth recall", shadowOf(app).getNextStartedActivity());
		assertFalse(preferences.contains("recallCounter"));
		assertFalse(preferences.contains("recallContact"));
		assertFalse(preferences.contains("contactPhoneNumber"));
	}
}
