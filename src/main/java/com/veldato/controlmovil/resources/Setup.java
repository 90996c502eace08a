/*
 * Runs the wizard's configuration steps against the web service; each step returns true on
 * success. setFinalConfig then marks the app as configured in the default shared preferences.
 */
package com.veldato.controlmovil.resources;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.veldato.controlmovil.VeldatoApplication;
import com.veldato.controlmovil.active.WebServices;
import com.veldato.controlmovil.active.utils.BasicUtils;
import com.veldato.controlmovil.active.utils.CallUtils;
import com.veldato.controlmovil.database.greendao.DaoSession;
import com.veldato.controlmovil.statics.PreferencesFields;

/**
 * The wizard's configuration steps against the web service, each true on success, and the
 * final mark that the app is configured.
 */
public class Setup {

	/**
	 * Used both for the web calls and to reach the application object.
	 */
	private Context context;

	public Setup(Context context) {
		this.context = context;
	}

	/**
	 * The cast requires the application object to be a VeldatoApplication, otherwise a
	 * ClassCastException is thrown.
	 */
	private DaoSession getDaoSession() {
		return ((VeldatoApplication) context.getApplicationContext()).getDaoSession();
	}

	/**
	 * The dialing rules are given the application's database session.
	 */
	public boolean getDialingRules() {
		return CallUtils.getDialingrules(context, getDaoSession());
	}

	public boolean setLine() {
		return BasicUtils.postLine(context);
	}

	public boolean getContacts() {
		return WebServices.getInstance(context).getContacts();
	}

	public boolean setChangePeriod() {
		return BasicUtils.postChangePeriod(context);
	}

	public void setFinalConfig() {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		// commit writes synchronously, so the flag is stored before this method returns.
		preferences.edit().putBoolean(PreferencesFields.KEY_CONFIGURED, true).commit();
	}
}
