/*
 * Holds what billing work needs from the application: its DaoSession and the default
 * SharedPreferences of the given context.
 */
package com.veldato.controlmovil.billing;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.veldato.controlmovil.VeldatoApplication;
import com.veldato.controlmovil.database.greendao.DaoSession;

public class Billing {

    Context context;
    SharedPreferences preferences;
    DaoSession session;

    /**
     * The application context must be a VeldatoApplication, otherwise the cast throws.
     */
    public Billing(Context context){
        this.context = context;
        session = ((VeldatoApplication) context.getApplicationContext()).getDaoSession();
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Returns 11 whatever number, service, roaming flag or type is passed in.
     */
    public int setTypeNumber(String number, int service, boolean roaming, int type)
    {
        return 11;
    }
}
