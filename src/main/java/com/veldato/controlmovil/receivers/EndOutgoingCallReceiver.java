package com.veldato.controlmovil.receivers;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import com.android.internal.telephony.ITelephony;
import com.veldato.controlmovil.resources.AlertRecall;
import com.veldato.controlmovil.resources.Log;

import java.lang.reflect.Method;
import java.util.Calendar;
import java.util.TimeZone;

/**
 * Handles four actions for the outgoing-call limit: end the call, warn by vibration, cancel all
 * pending alarms and settings, and redial.
 */
public class EndOutgoingCallReceiver extends BroadcastReceiver {

	final String ACTION_END_CALL = "com.veldato.mx.pro.END_CALL";
	final String ACTION_ALERT_TIME = "com.veldato.mx.pro.ALERT_TIME_CALL";
	final String ACTION_CANCEL_ALERT = "com.veldato.mx.pro.CANCEL_ALERT_CALL";
    final String ACTION_RECALL = "com.veldato.mx.pro.CALL";

	Context context ;

	@Override
	public void onReceive(Context context, Intent intent) {
		SharedPreferences prefs= PreferenceManager.getDefaultSharedPreferences(context);
		this.context = context;
		SharedPreferences.Editor editor = prefs.edit();

		// An intent with "cancel" set to true skips the end-call and warning branches; only the
		// cancel-alert and recall checks below still run.
		boolean forced = intent.getBooleanExtra("cancel", false);
		if(!forced){
			if(intent.getAction().toString().equals(ACTION_END_CALL) && prefs.getBoolean("autoEndCall", false)){
                TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);

                try {
                    // ITelephony is a hidden interface, so getITelephony is reached through
                    // reflection. Any failure is logged, and the toast below still shows.
                    Class c = Class.forName(tm.getClass().getName());
                    Method m = c.getDeclaredMethod("getITelephony");
                    m.setAccessible(true);
                    ITelephony telephonyService = (ITelephony) m.invoke(tm);

                    // Pattern 3 (two long pulses) signals the hang-up.
                    vibrate(context, 3);

                    telephonyService.endCall();
                } catch (Exception e) {
                    Log.e("Impossible cancel call");
                    Log.e("Exception object: " + e);
                }

                Toast.makeText(context.getApplicationContext(),"Finalizando llamada", Toast.LENGTH_SHORT).show();


                if(prefs.getBoolean("recallContact", false)){

                    int recallCounter = prefs.getInt("recallCounter", 0);

                    // At most three recalls: with counter values 0, 1 and 2 a recall is scheduled,
                    // and on the fourth end-call the recall keys are cleared instead.
                    if(recallCounter < 3){
                        String phone = prefs.getString("contactPhoneNumber", null);
                        recall(context,phone);
                        recallCounter++;
                        editor.putInt("recallCounter", recallCounter);
                    } else {
                        editor.remove("recallCounter");
                        editor.remove("recallContact");
                        editor.remove("contactPhoneNumber");
                    }

                    editor.commit();

                }else{
                    editor.remove("recallContact");
                    editor.remove("contactPhoneNumber");
                    editor.commit();
                }



			}
			// Warning alarm before the call limit; it only vibrates (pattern 2), and only while
			// autoEndCall is on.
			if(intent.getAction().toString().equals(ACTION_ALERT_TIME) && prefs.getBoolean("autoEndCall", false)){
				vibrate(context, 2);
			}
		}else{
			editor.remove("cancel");
		}


		if(intent.getAction().toString().equals(ACTION_CANCEL_ALERT)){

			Intent canc = new Intent(context, EndOutgoingCallReceiver.class);
			canc.setAction(ACTION_CANCEL_ALERT);
			PendingIntent cancel = PendingIntent.getActivity(context, 0, canc, PendingIntent.FLAG_UPDATE_CURRENT);
			cancel.cancel();
			Intent cancel2 = new Intent(context.getApplicationContext(), EndOutgoingCallReceiver.class);
			cancel2.setAction(ACTION_END_CALL);

			// Request codes 192837 and 192838 must match the ones used when the end-call and alert
			// alarms were set, or AlarmManager.cancel finds nothing to cancel.
			PendingIntent abort = PendingIntent.getBroadcast(context.getApplicationContext(),192837, cancel2, PendingIntent.FLAG_UPDATE_CURRENT);
			AlarmManager amc = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
			amc.cancel(abort);



			Intent cancelAlert2 = new Intent(context.getApplicationContext(), EndOutgoingCallReceiver.class);
			cancelAlert2.setAction(ACTION_ALERT_TIME);

			PendingIntent sendCancelAlert = PendingIntent.getBroadcast(context.getApplicationContext(),192838, cancelAlert2, PendingIntent.FLAG_UPDATE_CURRENT);
			AlarmManager ac = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
			ac.cancel(sendCancelAlert);


			//borro variable de autoCall
			editor.remove("autoEndCall");
			editor.remove("abortCall");
			editor.remove("recallContact");
			editor.remove("alertContact");
			editor.remove("contactEndCall");
			editor.remove("alertContactTime");
			editor.remove("contactEndCallTime");
            editor.remove("recallCounter");
            editor.remove("recallContact");
            editor.remove("contactPhoneNumber");

			editor.commit();

		}

		// Fired by the alarm set in recall(). It redials the stored number, then clears the number
		// so a later alarm does not call again.
		if(intent.getAction().toString().equals(ACTION_RECALL)){
            String phone = prefs.getString("contactPhoneNumber", null);
            if (phone!=null){
                call(context,phone);
            } else {
                NotificationManager notManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                // With no stored number, this removes notification 1234, the id HangUpCallReceiver
                // posts with.
                notManager.cancel(1234);
            }
            editor.remove("recallContact");
            editor.remove("contactPhoneNumber");
            editor.commit();
        }
	}


    /**
     * ACTION_CALL dials at once; NEW_TASK is needed because the context is not an Activity.
     */
    private void call(Context context, String phone){
        try {
            Intent callIntent = new Intent(Intent.ACTION_CALL);
            //intent flag is required if activity is not presently running
            callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            callIntent.setData(Uri.parse("tel:" + phone));
            context.startActivity(callIntent);
        } catch (ActivityNotFoundException activityException) {
            Log.e("Call failed"+ activityException);
        }
    }

    /**
     * Schedules an ACTION_RECALL broadcast 10000 ms (10 s) from now, then shows the AlertRecall
     * screen with the number.
     */
    private void recall(Context context, String phone){
        try {
            TimeZone time = TimeZone.getDefault();
            // getTimeInMillis is counted from the epoch in UTC, so the zone set here does not
            // change the alarm time.
            Calendar cal = Calendar.getInstance();
            cal.setTimeZone(time);


            Intent recall = new Intent(context.getApplicationContext(), EndOutgoingCallReceiver.class);
            recall.setAction(ACTION_RECALL);

            // FLAG_ONE_SHOT: this PendingIntent can be sent only once.
            PendingIntent sender = PendingIntent.getBroadcast(context.getApplicationContext(),192837, recall,PendingIntent.FLAG_ONE_SHOT);

            AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            am.set(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis()+10000, sender);

            dialogoRellamada(context,phone);
        } catch (ActivityNotFoundException activityException) {
            Log.e("Call failed"+ activityException);
        }
    }


	/**
	 * patron 1 to 3 selects a pattern; any other value does nothing. The array is {delay, on, off,
	 * on} in ms, and -1 means no repeat. For example, pattern 2 is 100 ms on, a 100 ms pause, then
	 * 200 ms on.
	 */
	private void vibrate(Context context, int patron){
		Vibrator v = (Vibrator) context
				.getSystemService(Context.VIBRATOR_SERVICE);
		int largo = 200;
		int corto = 100;

		if (patron == 1) {
			long[] pattern = { 0, corto, corto, corto };
			v.vibrate(pattern, -1);
		} else if (patron == 2) {
			long[] pattern = { 0, corto, corto, largo };
			v.vibrate(pattern, -1);
		} else if (patron == 3) {
			long[] pattern = { 0, largo, largo, largo };
			v.vibrate(pattern, -1);
		}
	}

    public void dialogoRellamada(Context contexto, String phone){
        Intent i = new Intent(contexto,AlertRecall.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.putExtra("phone",phone);
        contexto.startActivity(i);
    }

}
