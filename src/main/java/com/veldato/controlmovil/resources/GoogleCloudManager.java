package com.veldato.controlmovil.resources;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.veldato.controlmovil.R;
import com.veldato.controlmovil.active.utils.BasicUtils;

import java.io.IOException;

/**
 * Push registration. register() asks for the token off the UI thread, stores it as
 * "registration_id" and hands it to the web service (BasicUtils.setPushToken).
 */
public class GoogleCloudManager {

	public static final String PROPERTY_REG_ID = "registration_id";

	private Context context;

	public GoogleCloudManager(Context context) {
		this.context = context.getApplicationContext();
	}

	/** The stored registration token, or "" when there is none yet. */
	public String getRegistrationId() {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		return preferences.getString(PROPERTY_REG_ID, "");
	}

	public void register() {
		new AsyncTask<Void, Void, Void>() {

			@Override
			protected Void doInBackground(Void... params) {
				try {
					String token = GoogleCloudMessaging.getInstance(context).register(context.getString(R.string.gcm_sender_id));
					SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
					preferences.edit().putString(PROPERTY_REG_ID, token).commit();
					BasicUtils.setPushToken(context, token);
				} catch (IOException e) {
					Log.e("Push registration failed: " + e.getMessage());
				}
				return null;
			}

		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}
}
