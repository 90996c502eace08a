package com.veldato.controlmovil.services;

import android.app.IntentService;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.veldato.controlmovil.VeldatoApplication;
import com.veldato.controlmovil.active.utils.AlarmChecker;
import com.veldato.controlmovil.active.utils.BasicUtils;
import com.veldato.controlmovil.database.greendao.Alarm;
import com.veldato.controlmovil.database.greendao.DaoSession;
import com.veldato.controlmovil.resources.Log;
import com.veldato.controlmovil.statics.PreferencesFields;

import org.joda.time.DateTime;

import java.util.List;

/**
 * Started by BillingCycleEndReceiver when the billing date comes. It posts the billing-cycle
 * notice, moves the period start and the billing date on by one month, posts the new period to
 * the web service and enables the limit alarms again. It runs off the main thread and stops when
 * done; ObserversLauncherService is started again to set the alarm for the next billing date.
 */
public class BillingCycleEndService extends IntentService {

	public BillingCycleEndService() {
		super("BillingCycleEndService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		new AlarmChecker(this).notifyBillingCycleStart();

		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
		long periodDay = preferences.getLong(PreferencesFields.KEY_PERIOD_DAY, -1);
		long billingDate = preferences.getLong(PreferencesFields.KEY_BILLING_DATE, -1);
		if (periodDay > 0 && billingDate > 0) {
			preferences.edit()
					.putLong(PreferencesFields.KEY_PERIOD_DAY, new DateTime(periodDay).plusMonths(1).getMillis())
					.putLong(PreferencesFields.KEY_BILLING_DATE, new DateTime(billingDate).plusMonths(1).getMillis())
					.commit();
		}
		Log.i("BillingCycleEndService new period " + preferences.getLong(PreferencesFields.KEY_PERIOD_DAY, -1)
				+ " to " + preferences.getLong(PreferencesFields.KEY_BILLING_DATE, -1));

		BasicUtils.postChangePeriod(this);

		DaoSession session = ((VeldatoApplication) getApplicationContext()).getDaoSession();
		List<Alarm> alarms = session.getAlarmDao().loadAll();
		for (Alarm alarm : alarms) {
			alarm.setEnabled(true);
		}
		session.getAlarmDao().updateInTx(alarms);

		startService(new Intent(this, ObserversLauncherService.class));
	}
}
