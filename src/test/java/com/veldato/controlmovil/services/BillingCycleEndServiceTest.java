/*
 * Seeds a period start and a billing date one month apart, plus a limit with one disabled alarm.
 * It then fires BillingCycleEndReceiver and runs the service that receiver starts. Both dates must
 * move one month on, the alarm must be enabled again, and notification 1 must carry the new-period
 * message. Finally the service must start ObserversLauncherService.
 */
package com.veldato.controlmovil.services;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.*;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.veldato.controlmovil.R;
import com.veldato.controlmovil.VeldatoApplication;
import com.veldato.controlmovil.database.greendao.Alarm;
import com.veldato.controlmovil.database.greendao.Limits;
import com.veldato.controlmovil.receivers.BillingCycleEndReceiver;
import com.veldato.controlmovil.statics.PreferencesFields;

import org.joda.time.DateTime;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The billing date's alarm starts a new period. */
@RunWith(RobolectricTestRunner.class)
public class BillingCycleEndServiceTest {

	@Test
	public void theBillingCycleEndMovesThePeriodOn() throws Exception {
		VeldatoApplication app = (VeldatoApplication) RuntimeEnvironment.getApplication();
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(app);
		preferences.edit().putLong(PreferencesFields.KEY_PERIOD_DAY, new DateTime(2024, 1, 15, 0, 0).getMillis())
				.putLong(PreferencesFields.KEY_BILLING_DATE, new DateTime(2024, 2, 15, 0, 0).getMillis()).commit();
		Limits limit = new Limits(null, "national", 1, 1, 600.0, "1;");
		app.getDaoSession().insert(limit);
		// greenDAO's insert writes the generated key back into limit, so getId() here links the
		// alarm to that row. The alarm starts disabled so that its re-enabling can be seen.
		app.getDaoSession().insert(new Alarm(null, 1, 75, false, limit.getId()));

		app.sendBroadcast(new Intent(app, BillingCycleEndReceiver.class));
		shadowOf(Looper.getMainLooper()).idle();
		// Robolectric records started services without running them, so the service is built by
		// hand from this intent. Taking the intent here also removes it from the queue, so the
		// last assertion sees the service's own start request.
		Intent started = shadowOf(app).getNextStartedService();
		BillingCycleEndService service = Robolectric.buildService(BillingCycleEndService.class, started).create().startCommand(0, 1).get();
		// Waits at most 10 s (100 × 100 ms) for the service to call stopSelf before reading the
		// results.
		for (int i = 0; i < 100 && !shadowOf(service).isStoppedBySelf(); i++) {
			Thread.sleep(100);
		}

		assertEquals(new DateTime(2024, 2, 15, 0, 0).getMillis(), preferences.getLong(PreferencesFields.KEY_PERIOD_DAY, 0));
		assertEquals(new DateTime(2024, 3, 15, 0, 0).getMillis(), preferences.getLong(PreferencesFields.KEY_BILLING_DATE, 0));
		assertTrue("the limit alarms work again", app.getDaoSession().getAlarmDao().loadAll().get(0).getEnabled());
		Notification notice = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
		assertEquals(app.getString(R.string.billing_cycle_start_message), notice.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertEquals("to set the next alarm", ObserversLauncherService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
	}
}
