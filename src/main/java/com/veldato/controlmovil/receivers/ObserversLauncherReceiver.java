package com.veldato.controlmovil.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.veldato.controlmovil.services.ObserversLauncherService;

public class ObserversLauncherReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Starts ObserversLauncherService for every broadcast; onReceive itself does no work and
        // returns at once.
        Intent observerLauncher = new Intent(context, ObserversLauncherService.class);
        context.startService(observerLauncher);
    }
}
