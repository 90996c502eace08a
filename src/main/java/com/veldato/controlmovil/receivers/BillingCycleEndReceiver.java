package com.veldato.controlmovil.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.veldato.controlmovil.services.BillingCycleEndService;

public class BillingCycleEndReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent i = new Intent(context, BillingCycleEndService.class);
        context.startService(i);
    }
}
