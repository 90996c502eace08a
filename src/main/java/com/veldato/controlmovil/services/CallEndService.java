package com.veldato.controlmovil.services;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.veldato.controlmovil.receivers.HangUpCallReceiver;
import com.veldato.controlmovil.resources.Log;

/**
 * Started by OutgoingCallListener for a blocked number or a locked line. It sends END_CALL to
 * HangUpCallReceiver at once and sets ten retries one second apart, under the request codes
 * 192837 to 192846 that HangUpCallReceiver cancels once the call is ended. Then it stops.
 */
public class CallEndService extends Service {

	final String ACTION_END_CALL = "com.veldato.controlmovil.END_CALL";

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Log.d("CallEndService ending call");
		Intent endCall = new Intent(this, HangUpCallReceiver.class);
		endCall.setAction(ACTION_END_CALL);

		AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		long now = System.currentTimeMillis();
		for (int j = 0; j < 10; j++) {
			PendingIntent retry = PendingIntent.getBroadcast(getApplicationContext(), 192837 + j, endCall, PendingIntent.FLAG_ONE_SHOT);
			am.set(AlarmManager.RTC_WAKEUP, now + (j + 1) * 1000L, retry);
		}
		sendBroadcast(endCall);

		stopSelf(startId);
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
