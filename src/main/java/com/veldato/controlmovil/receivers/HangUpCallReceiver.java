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
import android.widget.Toast;

import com.android.internal.telephony.ITelephony;
import com.veldato.controlmovil.MainActivity;
import com.veldato.controlmovil.R;
import com.veldato.controlmovil.resources.Log;

import java.lang.reflect.Method;

/**
 * Ends the current call when an ACTION_END_CALL alarm fires, then posts a notification and cancels
 * the related alarms.
 */
public class HangUpCallReceiver extends BroadcastReceiver {

	Context context;
	TelephonyManager telephonyManager;
	private Integer state;
	long ti = 0;
	final String ACTION_END_CALL = "com.veldato.controlmovil.END_CALL";
	final String ACTION_ALERT_TIME = "com.veldato.controlmovil.ALERT_TIME_CALL";
	final String ACTION_CANCEL_ALERT = "com.veldato.controlmovil.CANCEL_ALERT_CALL";
	String number = null;

	@Override
	public void onReceive(Context context, Intent intent) {
		this.context = context;
		telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
		SharedPreferences prefs= PreferenceManager.getDefaultSharedPreferences(context);

		// Only ACTION_END_CALL is handled; other actions are ignored.
		if(intent.getAction().equals(ACTION_END_CALL)){
			TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);

			try {
				Class c = Class.forName(tm.getClass().getName());
				Method m = c.getDeclaredMethod("getITelephony");
				m.setAccessible(true);
				ITelephony telephonyService = (ITelephony) m.invoke(tm);

				vibrate(context, 3);

				telephonyService.endCall();

				Toast.makeText(context,"cortando llamada", Toast.LENGTH_SHORT).show();
				// mensaje[1] is the notice's title, mensaje[0] its text and ticker.
				String [] mensaje = {this.context.getString(R.string.app_name), "Llamada no Permitida", this.context.getString(R.string.ok)};

				NotificationManager notManager = (NotificationManager) this.context.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);

				lanzarNotification(context, notManager, mensaje,4);
				prefs.edit().remove("number").commit();

				Intent i = new Intent(context,HangUpCallReceiver.class);
				i.setAction(ACTION_END_CALL);
				// Cancels end-call alarms under request codes 192837 to 192846. A match needs the
				// same request code, action and component.
				for(int j=0;j<10;j++){


					PendingIntent abort = PendingIntent.getBroadcast(this.context.getApplicationContext(), 192837+j, i, PendingIntent.FLAG_ONE_SHOT);

					// Cancelar las alarmas de fin de llamada pendientes
					AlarmManager amc = (AlarmManager) this.context.getSystemService(Context.ALARM_SERVICE);
					amc.cancel(abort);
				}

			} catch (Exception e) {
				Log.e("Impossible cancel call");
				Log.e("Exception object: " + e);
			}


		}
	}


    /**
     * Keeps the last 9 or 10 digits, depending on the stored country code (default 34). For
     * example, with country 34, "+34612345678" becomes "612345678". Shorter numbers and unknown
     * codes come back unchanged; a null number throws.
     */
    private String processNumber(String number){

        String processedNumber = number;

        int country = PreferenceManager.getDefaultSharedPreferences(context).getInt("country", 34);

        switch (country){
            case 34:
                if(number.length() > 8){
                    processedNumber = number.substring(number.length()-9, number.length());
                }
                break;
            case 58:
                if(number.length() > 9){
                    processedNumber = number.substring(number.length()-10, number.length());
                }
                break;
            case 54:
                if(number.length() > 8){
                    processedNumber = number.substring(number.length()-9, number.length());
                }
                break;
            case 52:
                if(number.length() > 9){
                    processedNumber = number.substring(number.length()-10, number.length());
                }
                break;
            case 44:
                if(number.length() > 9){
                    processedNumber = number.substring(number.length()-10, number.length());
                }
                break;
            case 33:
                if(number.length() > 9){
                    processedNumber = number.substring(number.length()-10, number.length());
                }
                break;
            case 55:
                if(number.length() > 9){
                    processedNumber = number.substring(number.length()-10, number.length());
                }
                break;
            case 351:
                if(number.length() > 8){
                    processedNumber = number.substring(number.length()-9, number.length());
                }
                break;
            default: break;
        }
        return processedNumber;

    }

    /**
     * Formats a count of seconds as mm:ss, or as hh:mm:ss once it reaches an hour. For example,
     * 125 gives "02:05" and 3725 gives "01:02:05".
     */
    private static String itoa(long seconds){

		String h,m,s;
		int horas=0,minutos=0,segundos=0;

		minutos = (int)(seconds/60);
		segundos = (int)(seconds%60);

		if(minutos>=60){
			horas += minutos/60;
			minutos = minutos%60;
		}
		if(segundos>=60){
			minutos += segundos/60;
			segundos=segundos%60;
		}


		if(horas<10){
			h = "0"+horas;
		}else{
			h = horas+"";
		}
		if(minutos<10){
			m = "0"+minutos;
		}else{
			m = minutos+"";
		}
		if(segundos<10){
			s = "0"+segundos;
		}else{
			s = segundos+"";
		}

		if(horas==0){
			return m+":"+s;
		}
		return h+":"+m+":"+s;
	}

	/**
	 * Same patterns as in EndOutgoingCallReceiver: 1 to 3 vibrate, and any other value does
	 * nothing.
	 */
	private void vibrate(Context context, int patron){
		int largo = 200;
		int corto = 100;
		Vibrator v = (Vibrator) context
				.getSystemService(Context.VIBRATOR_SERVICE);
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

	/**
	 * i selects the tap action. Value 4 targets the end-call broadcast; every other value opens
	 * MainActivity with extra "Notificacion".
	 */
	public void lanzarNotification(Context contexto, NotificationManager notManager, String [] mensaje, int i){

		int icono = R.drawable.ic_launcher;        // icono de la notificación
		long hora = System.currentTimeMillis();         //momento en que se produce
		PendingIntent pendingIntent = null;
		Notification notif = null;

		Intent notIntent =  new Intent( contexto, MainActivity.class);
		notIntent.setAction("MainActivity");
		notIntent.putExtra("Notificacion", i);

		//Lanzamos notificacion
		if(i == 1){
			icono = R.drawable.ic_launcher;
			pendingIntent = PendingIntent.getActivity(contexto, 0, notIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		}else if(i == 2){
			icono = android.R.drawable.ic_dialog_info;
			pendingIntent = PendingIntent.getActivity(contexto, 0, notIntent, PendingIntent.FLAG_ONE_SHOT);
		}else if(i == 3){
			pendingIntent = PendingIntent.getActivity(contexto, 0, notIntent, 0);
		}else if(i == 4){
			icono = android.R.drawable.sym_call_outgoing;
			Intent in = new Intent(context,HangUpCallReceiver.class);
			in.setAction(ACTION_END_CALL);
			// FLAG_NO_CREATE returns null when no matching end-call PendingIntent exists.
			pendingIntent = PendingIntent.getBroadcast(contexto,192837,in,PendingIntent.FLAG_NO_CREATE);
		}else{
			pendingIntent = PendingIntent.getActivity(contexto, 0, notIntent, PendingIntent.FLAG_UPDATE_CURRENT);

		}
		notif = new Notification(icono, mensaje[0], hora);

		notif = new NotificationCompat.Builder(context)
				.setSmallIcon(R.drawable.ic_launcher)
				.setContentTitle(mensaje[1])
				.setContentText(mensaje[0])
				.setTicker(mensaje[0])
				.setContentIntent(pendingIntent).build();

		// Auto-cancel removes the notification once the user taps it.
		notif.flags |= Notification.FLAG_AUTO_CANCEL;

		// Id 1234 is the id EndOutgoingCallReceiver cancels; a new post with it replaces the
		// previous one.
		notManager.notify(1234,notif);

	}

}
