package com.veldato.controlmovil.resources;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Es una clase que determina qué funcionalidades se activan; actualmente todas están activas.
 */

public class LimitedChecker {

    private Context context;
    SharedPreferences preferences;

    public LimitedChecker(Context context) {
        this.context = context;
    }


    /**
     * Always returns true whatever the option, so every feature is enabled.
     */
    public boolean checkUnlimitedVersion(int option) {
        return true;
    }

}
