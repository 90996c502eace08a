package com.veldato.controlmovil.receivers;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.content.WakefulBroadcastReceiver;

import com.veldato.controlmovil.VeldatoApplication;
import com.veldato.controlmovil.resources.Log;
import com.veldato.controlmovil.services.LocationService;

/**
 * Wakeful receiver, so the device stays awake while the started service runs.
 */
public class DataCounterReceiverBASE extends WakefulBroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
        //We have to check if services are up and running if not we have to start them
        if(!VeldatoApplication.isServiceRunning(context)){
            Log.d("DataCounterReceiverBASE Services not running");
            Intent i = new Intent(context, LocationService.class);

            Log.i("SimpleWakefulReceiverStarting service @ "
                    + SystemClock.elapsedRealtime());
            // A wake lock is held for LocationService until completeWakefulIntent is called with
            // this intent.
            startWakefulService(context, i);
        } else {
            Log.d("DataCounterReceiverBASE Services running");
        }


	}
}
