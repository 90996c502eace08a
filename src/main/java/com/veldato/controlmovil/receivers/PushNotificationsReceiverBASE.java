package com.veldato.controlmovil.receivers;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;

import com.veldato.controlmovil.MainActivity;
import com.veldato.controlmovil.R;
import com.veldato.controlmovil.resources.Log;

/**
 * Receives the push messages. A push carries its data as string extras; "option" selects what the
 * message is about, and each flavour acts on its options in switcherCasesFlavours(). A missing or
 * non-numeric option gives -1.
 */
public abstract class PushNotificationsReceiverBASE extends BroadcastReceiver {

	protected int option;
	protected Intent intent;
	protected Context context;
	protected SharedPreferences preferences;

	@Override
	public void onReceive(Context context, Intent intent) {
		this.context = context;
		this.intent = intent;
		this.preferences = PreferenceManager.getDefaultSharedPreferences(context);
		this.option = -1;
		Bundle extras = intent.getExtras();
		if (extras != null && extras.get("option") != null) {
			try {
				option = Integer.parseInt(extras.get("option").toString().trim());
			} catch (NumberFormatException e) {
				Log.e("Push with bad option " + extras.get("option"));
			}
		}
		Log.d("Push received, option " + option);
		switcherCasesFlavours();
	}

	protected abstract void switcherCasesFlavours();

	protected void sendNotificationMessage(String message) {
		sendNotificationMessage(message, 0, 0);
	}

	/**
	 * Posts the notice. Tapping it opens MainActivity with "type" and "userid", which MainActivity
	 * passes on to the tabs when they are not 0.
	 */
	protected void sendNotificationMessage(String message, int type, int userid) {
		int id = (int) System.currentTimeMillis();
		Intent notIntent = new Intent(context, MainActivity.class);
		notIntent.putExtra("userid", userid);
		notIntent.putExtra("type", type);
		notIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		PendingIntent contentIntent = PendingIntent.getActivity(context, id, notIntent, PendingIntent.FLAG_UPDATE_CURRENT);

		Notification notification = new NotificationCompat.Builder(context)
				.setSmallIcon(R.drawable.ic_launcher)
				.setContentTitle(context.getString(R.string.app_name))
				.setContentText(message)
				.setTicker(message)
				.setStyle(new NotificationCompat.BigTextStyle().bigText(message))
				.setAutoCancel(true)
				.setContentIntent(contentIntent)
				.build();
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		manager.notify(id, notification);
	}
}
