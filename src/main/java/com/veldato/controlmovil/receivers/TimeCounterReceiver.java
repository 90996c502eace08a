/*
 * Watches outgoing calls and phone-state changes so that a call to a configured contact can
 * trigger a timed alert and a timed hang-up. On a new outgoing call, processNumber trims the
 * dialed number to a country-dependent suffix, which is matched against stored NumbersDefined
 * rows. The matched row's settings are copied into default SharedPreferences together with the
 * abortCall flag. A later PHONE_STATE broadcast reads those keys: off-hook schedules one-shot
 * alarms aimed at EndOutgoingCallReceiver and posts notification 1234, and idle cancels both and
 * clears the keys. The preferences are the only state carried between the two broadcasts, so the
 * outgoing-call step has to run first.
 */
package com.veldato.controlmovil.receivers;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;
import android.telephony.TelephonyManager;

import com.veldato.controlmovil.MainActivity;
import com.veldato.controlmovil.R;
import com.veldato.controlmovil.VeldatoApplication;
import com.veldato.controlmovil.database.greendao.DaoSession;
import com.veldato.controlmovil.database.greendao.NumbersDefined;
import com.veldato.controlmovil.database.greendao.NumbersDefinedDao;
import com.veldato.controlmovil.resources.Log;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.Calendar;
import java.util.TimeZone;

public class TimeCounterReceiver extends BroadcastReceiver {
	/**
	 * Actions delivered to EndOutgoingCallReceiver; the alarms and their cancellation are told
	 * apart by these actions together with request codes 192837 and 192838.
	 */
	final String ACTION_END_CALL = "com.veldato.mx.pro.END_CALL";
	final String ACTION_ALERT_TIME = "com.veldato.mx.pro.ALERT_TIME_CALL";
	final String ACTION_CANCEL_ALERT = "com.veldato.mx.pro.CANCEL_ALERT_CALL";

	/**
	 * Set at the start of each onReceive; processNumber and lanzarNotification read this field
	 * rather than a parameter.
	 */
	Context context;
	String number = null;
	TelephonyManager telephonyManager;
	Integer state;

	@Override
	public void onReceive(Context context, Intent intent) {
		this.context = context;

		telephonyManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);

		// These preferences are the handoff between the outgoing-call broadcast and the later
		// PHONE_STATE broadcasts.
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = prefs.edit();

		/***** Outgoing call *********/
		if (intent.getAction()
				.equals(android.content.Intent.ACTION_NEW_OUTGOING_CALL)) {
			number = intent.getExtras().getString(
					"android.intent.extra.PHONE_NUMBER");
			if (number != null) {
				String processedNumber = processNumber(number);
				Log.i("Time counter " + number + " ->  " + processedNumber);

				DaoSession daoSession = ((VeldatoApplication) this.context
						.getApplicationContext()).getDaoSession();
				QueryBuilder<NumbersDefined> sqlQuery = daoSession
						.getNumbersDefinedDao().queryBuilder();
				// The leading wildcard matches any stored number ending in the trimmed suffix, so
				// a stored number with an extra prefix still matches; with the default country
				// value 52, dialing 5512345678 searches for numbers ending in 12345678.
				sqlQuery.where(NumbersDefinedDao.Properties.Number.like("%"
						+ processedNumber));
				// Counting first keeps get(0) from failing on an empty result; when several rows
				// match, only the first is used.
				if (sqlQuery.buildCount().count() > 0) {
					boolean clean = true;
					NumbersDefined numberd = sqlQuery
							.list().get(0);

					// A zero alert time turns the alert off for this call, and a zero duration
					// turns off the hang-up.
					if (numberd.getAlerttime().intValue() > 0) {
						editor.putBoolean("alertContact", true);
						editor.putInt("alertContactTime",
								numberd.getAlerttime());
						clean = false;
					} else {
						editor.putBoolean("alertContact", false);
					}

					if (numberd.getDuration().intValue() > 0) {
						editor.putBoolean("contactEndCall", true);
						editor.putInt("contactEndCallTime",
								numberd.getDuration());
						editor.putBoolean("recallContact",
								numberd.getCallback());
						clean = false;
					} else {
						editor.putBoolean("contactEndCall", false);
						editor.putBoolean("recallContact", false);
					}

					editor.putString("contactPhoneNumber", number);
					// abortCall gates the whole PHONE_STATE branch below, so only matched calls
					// get alarms.
					editor.putBoolean("abortCall", true);
					editor.commit();

					// When the contact has neither an alert nor a duration, the keys just
					// committed are removed again, which leaves abortCall unset and makes the call
					// ignored.
					if (clean) {// si no hay ninguna validacion por cumplir
						// borramos todo
						editor.remove("alertContact");
						editor.remove("alertContactTime");
						editor.remove("contactPhoneNumber");
						editor.remove("contactEndCall");
						editor.remove("contactEndCallTime");
						editor.remove("recallContact");
						editor.remove("abortCall");
						editor.commit();
					}
				}
			}
		}

		/**** Call ****/
		if (intent.getAction().equals("android.intent.action.PHONE_STATE")) {
			// Only the OFFHOOK and IDLE call states are handled; a ringing state falls through the
			// switch.
			if (prefs.getBoolean("abortCall", false) == true) {
				state = telephonyManager.getCallState();

				TimeZone time = TimeZone.getDefault();
				Calendar cal = Calendar.getInstance();
				cal.setTimeZone(time);

				switch (state) {
				case TelephonyManager.CALL_STATE_OFFHOOK:
					
					int endCallTime = 0;
					int timeAlert = 0;
					boolean alertar = prefs.getBoolean("alertContact", false);
					boolean colgar = prefs.getBoolean("contactEndCall", false);
					
					// autoEndCall is committed after scheduling, so repeated OFFHOOK broadcasts
					// during the same call schedule nothing and post nothing a second time; IDLE
					// clears it.
					if (prefs.getBoolean("autoEndCall", false) == false) {

						if (colgar) {
							Intent endcall = new Intent(
									this.context.getApplicationContext(),
									EndOutgoingCallReceiver.class);
							endcall.setAction(ACTION_END_CALL);
							// Request code 192837 and ACTION_END_CALL identify this alarm, and the
							// IDLE branch rebuilds the same pair to cancel it.
							PendingIntent sender = PendingIntent.getBroadcast(
									this.context.getApplicationContext(),
									192837, endcall,
									PendingIntent.FLAG_ONE_SHOT);
							AlarmManager am = (AlarmManager) this.context
									.getSystemService(Context.ALARM_SERVICE);
							endCallTime = prefs.getInt("contactEndCallTime", 0);
							// Stored times are in seconds, so a contactEndCallTime of 300 fires
							// 300000 ms after now; RTC_WAKEUP wakes the device if it is asleep.
							am.set(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis() +  endCallTime * 1000,
									sender);
						}

						if (alertar) {
							Intent alertCall = new Intent(
									this.context.getApplicationContext(),
									EndOutgoingCallReceiver.class);
							alertCall.setAction(ACTION_ALERT_TIME);
							// The alert alarm uses request code 192838 so it stays separate from
							// the hang-up alarm.
							PendingIntent sendAlert = PendingIntent.getBroadcast(
									this.context.getApplicationContext(),
									192838, alertCall,
									PendingIntent.FLAG_ONE_SHOT);
							AlarmManager ama = (AlarmManager) this.context
									.getSystemService(Context.ALARM_SERVICE);
							timeAlert = prefs.getInt("alertContactTime", 0);
							ama.set(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis() +  timeAlert * 1000,
									sendAlert);
						}

						editor.putBoolean("autoEndCall", true);
						editor.commit();

						// The notification text depends on which alarms were set; a failure here
						// is only logged, and the alarms and autoEndCall are already committed.
						try {
							if (alertar && colgar) {
								String[] mensaje = new String[3];
								mensaje[0] = context.getString(R.string.FreeContact);
								// itoa formats the stored seconds as zero-padded minutes and
								// seconds, so 300 becomes 05:00.
								mensaje[1] = context.getString(R.string.Alert) + ": " + itoa(timeAlert) + 
										context.getString(R.string.minute_short) + "|" + 
										context.getString(R.string.hangUp) + ":" + itoa(endCallTime) + context.getString(R.string.minute_short);
								mensaje[2] = context.getString(R.string.pressHereDisable);

								NotificationManager notManager = (NotificationManager) this.context
										.getApplicationContext().getSystemService(
												Context.NOTIFICATION_SERVICE);

								lanzarNotification(this.context.getApplicationContext(),
										notManager, mensaje, 4);
								vibrate(this.context,1);
							} else if (alertar && !colgar){
								String[] mensaje = new String[3];
								mensaje[0] = context.getString(R.string.FreeContact);
								mensaje[1] = context.getString(R.string.Alert) + " " + context.getString(R.string.in) + " " + itoa(timeAlert) + " " + context.getString(R.string.minutes);
								mensaje[2] = context.getString(R.string.pressHereDisable);
								
								NotificationManager notManager = (NotificationManager) this.context
										.getApplicationContext().getSystemService(
												Context.NOTIFICATION_SERVICE);

								lanzarNotification(this.context.getApplicationContext(),
										notManager, mensaje, 4);
								vibrate(this.context,1);
							} else if (!alertar && colgar){
								NotificationManager notManager = (NotificationManager) this.context
										.getApplicationContext().getSystemService(
												Context.NOTIFICATION_SERVICE);
								String[] mensaje = new String[3];
								mensaje[0] = context.getString(R.string.autoHangUp) + " " + itoa(endCallTime) + " " + context.getString(R.string.minutes);
								mensaje[1] = context.getString(R.string.hangUp) + " " + context.getString(R.string.in) + ": " + itoa(endCallTime) + " " + context.getString(R.string.minutes);
								mensaje[2] = context.getString(R.string.pressHereDisable);

								lanzarNotification(this.context.getApplicationContext(),
										notManager, mensaje, 4);
								vibrate(this.context,1);
							}
						} catch (Exception e) {
							Log.e("Error throwing notification");
						}
					}
					break;

				case TelephonyManager.CALL_STATE_IDLE:

					NotificationManager notManager = (NotificationManager) this.context
							.getSystemService(Context.NOTIFICATION_SERVICE);
					// 1234 is the id that lanzarNotification posts under.
					notManager.cancel(1234);

					Intent cancel = new Intent(
							this.context.getApplicationContext(),
							EndOutgoingCallReceiver.class);
					// The call has ended, so any pending hang-up and alert alarms are withdrawn
					// before they can fire.
					cancel.setAction(ACTION_END_CALL);
					// Component, action, request code and the FLAG_ONE_SHOT flag match the
					// scheduled PendingIntent, which is what cancel matches on.
					PendingIntent abort = PendingIntent.getBroadcast(
							this.context.getApplicationContext(), 192837, cancel,
							PendingIntent.FLAG_ONE_SHOT);
					AlarmManager ac = (AlarmManager) this.context
							.getSystemService(Context.ALARM_SERVICE);
					ac.cancel(abort);

					Intent cancelAlert = new Intent(
							this.context.getApplicationContext(),
							EndOutgoingCallReceiver.class);
					cancelAlert.setAction(ACTION_ALERT_TIME);
					PendingIntent sendCancelAlert = PendingIntent.getBroadcast(
							this.context.getApplicationContext(), 192838,
							cancelAlert, PendingIntent.FLAG_ONE_SHOT);
					AlarmManager ac2 = (AlarmManager) this.context
							.getSystemService(Context.ALARM_SERVICE);
					ac2.cancel(sendCancelAlert);

					// Clearing abortCall and autoEndCall means the next call has to be matched
					// again by the outgoing-call branch.
					editor.remove("alertContact");
					editor.remove("contactEndCall");
					editor.remove("alertContactTime");
					editor.remove("contactEndCallTime");
					editor.remove("autoEndCall");
					editor.remove("abortCall");
					editor.commit();
					break;
				}
			}
		}
	}

	/**
	 * Keeps the last 7 to 10 characters, depending on the stored country value (default 52); an
	 * unlisted value or a number too short for its rule returns the input unchanged. With 52, a
	 * 13-character input keeps its last 8 and a 7-character input keeps all 7.
	 */
	private String processNumber(String number) {
		String processedNumber = "";
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(this.context);
		int country = prefs.getInt("country", 52);
		switch (country) {
		case 54:
			if (number.length() > 8) {
				processedNumber = number.substring(number.length() - 9,
						number.length());
			}
			break;
		case 52:
			if (number.length() > 7) {
				processedNumber = number.substring(number.length() - 8,
						number.length());
			} else if (number.length() > 6) {
				processedNumber = number.substring(number.length() - 7,
						number.length());
			}
			break;
		case 58:
			if (number.length() > 9) {
				processedNumber = number.substring(number.length() - 10,
						number.length());
			}
			break;
		case 57:
			// This rule requires more than 10 characters, so a number of exactly 10 is returned
			// whole by the fallback below.
			if (number.length() > 10) {
				processedNumber = number.substring(number.length() - 10,
						number.length());
			}
			break;
		case 34:
			if (number.length() > 8) {
				processedNumber = number.substring(number.length() - 9,
						number.length());
			}
			break;
		case 55:
			if (number.length() > 9) {
				processedNumber = number.substring(number.length() - 10,
						number.length());
			}
			break;
		case 351:
			if (number.length() > 8) {
				processedNumber = number.substring(number.length() - 9,
						number.length());
			}
			break;
		case 33:
			if (number.length() > 9) {
				processedNumber = number.substring(number.length() - 10,
						number.length());
			}
			break;
		case 44:
			if (number.length() > 9) {
				processedNumber = number.substring(number.length() - 10,
						number.length());
			}
			break;
		}
		// An empty result means no rule applied, so the full number is used for the suffix match.
		if (processedNumber.equals(""))
			processedNumber = number;
		return processedNumber;
	}

	/**
	 * Splits seconds into hours, minutes and seconds, pads each to two digits and drops the hours
	 * when they are zero: 3725 gives 62 min 5 s, then 1 h 2 min, so 01:02:05, and 90 gives 01:30.
	 */
	private static String itoa(long seconds) {
		int minutos = (int) (seconds / 60);
		int segundos = (int) (seconds % 60);
		int horas = 0;
		String h, m, s;
		if (minutos >= 60) {
			horas = horas + (minutos / 60);
			minutos = minutos % 60;
		}

		if (segundos >= 60) {
			minutos = minutos + (segundos / 60);
			segundos = segundos % 60;
		}
		h = (horas < 10) ? "0" + horas : "" + horas;
		m = (minutos < 10) ? "0" + minutos : "" + minutos;
		s = (segundos < 10) ? "0" + segundos : "" + segundos;
		return (horas == 0) ? m + ":" + s : h + ":" + m + ":" + s;
	}

	/**
	 * Each pattern alternates delay and vibrate durations in milliseconds starting at 0, and
	 * repeat -1 plays it once; pattern 1 is 100 ms on, 100 ms off, 100 ms on, and this receiver
	 * only passes 1.
	 */
	private void vibrate(final Context context, int patron) {
		Vibrator v = (Vibrator) context
		        .getSystemService(Context.VIBRATOR_SERVICE);
		int largo = 200;
		int corto = 100;
		if (patron == 1) {
			long[] pattern = { 0, corto, corto, corto};
			v.vibrate(pattern,-1);
		} else if (patron == 2) {
			long[] pattern = { 0, corto, corto, largo};
			v.vibrate(pattern,-1);
		} else if (patron == 2) {
			long[] pattern = { 0, largo, largo, largo};
			v.vibrate(pattern,-1);
		}
	}
	
	/*************** Notification ***********/
	public void lanzarNotification(Context contexto,
			NotificationManager notManager, String[] mensaje, int i) {

		// Builds and posts notification 1234, using mensaje[0] as the ticker, [1] as the title and
		// [2] as the text. Its tap action depends on i: this receiver always passes 4, which sends
		// ACTION_CANCEL_ALERT to EndOutgoingCallReceiver, while the other values open
		// MainActivity.
		long hora = System.currentTimeMillis();

		Intent notIntent = new Intent(contexto, MainActivity.class);
		notIntent.setAction("MainActivity");
		notIntent.putExtra("Notificacion", i);

		PendingIntent pendingIntent;
		if (i == 1) {
			pendingIntent = PendingIntent.getActivity(contexto, 0, notIntent,
					PendingIntent.FLAG_UPDATE_CURRENT);
		} else if (i == 2) {
			pendingIntent = PendingIntent.getActivity(contexto, 0, notIntent,
					PendingIntent.FLAG_ONE_SHOT);
		} else if (i == 3) {
			pendingIntent = PendingIntent.getActivity(contexto, 0, notIntent, 0);
		} else if (i == 4) {
			Intent cancelAlert = new Intent(contexto,
					EndOutgoingCallReceiver.class);
			cancelAlert.setAction(this.ACTION_CANCEL_ALERT);
			// The action differs from the end-call alarm's, so this is a separate PendingIntent
			// even though the request code is the same.
			pendingIntent = PendingIntent.getBroadcast(contexto, 192837, cancelAlert,
					PendingIntent.FLAG_ONE_SHOT);
		} else {
			pendingIntent = PendingIntent.getActivity(contexto, 0, notIntent,
					PendingIntent.FLAG_UPDATE_CURRENT);
		}

		Notification notification = new NotificationCompat.Builder(context)
				.setSmallIcon(R.drawable.ic_launcher)
				.setContentTitle(mensaje[1]).setContentText(mensaje[2])
				.setTicker(mensaje[0])
				.setWhen(hora).setContentIntent(pendingIntent).build();
		// Auto-cancel removes the notification once it is tapped.
		notification.flags |= Notification.FLAG_AUTO_CANCEL;

		// Reusing id 1234 replaces any earlier notification, and the IDLE branch cancels it by the
		// same id.
		notManager.notify(1234, notification);
	}
}
