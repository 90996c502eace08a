/*
 * Shows a spinner that the user cannot dismiss while a background task stores the app's current
 * version code in default preferences and re-registers the device through
 * WebServices.postDeviceWithPushToken. When that is done it opens MainActivity. The KEY_WS
 * preference is set to true for the duration of the call and restored to its prior value
 * afterwards, whether or not the call throws.
 */
package com.veldato.controlmovil.resources;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.veldato.controlmovil.MainActivity;
import com.veldato.controlmovil.R;
import com.veldato.controlmovil.active.WebServices;
import com.veldato.controlmovil.statics.PreferencesFields;

public class UpdateVersionActivity extends Activity {
	
	private ProgressDialog progressDialog;
	private Context context;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		// The task starts at once, and this activity never sets a layout of its own.
		new UpdateVersionTask().execute();
	}
	
	class UpdateVersionTask extends AsyncTask<String, String, String>{

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			
			progressDialog = new ProgressDialog(context);
			
			progressDialog.setMessage(getString(R.string.updating));
			progressDialog.setIndeterminate(false);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setCancelable(false);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.show();
		}
		
		@Override
		protected String doInBackground(String... params) {
			SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
			
			Version version = new Version(context);
			
			WebServices webServices = WebServices.getInstance(UpdateVersionActivity.this);
			
			// Saves the previous KEY_WS value (false if unset) so it can be restored after the
			// post.
			boolean KEY_WS_PREV = preferences.getBoolean(PreferencesFields.KEY_WS, false);
			preferences.edit().putBoolean(PreferencesFields.KEY_WS, true).commit();
			
			preferences.edit().putInt("VersionCode", version.getVersion()).commit();
			try {
				// Failures are only logged, so the version code saved above stays stored and the
				// flow still goes on to MainActivity.
				webServices.postDeviceWithPushToken();
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			preferences.edit().putBoolean(PreferencesFields.KEY_WS, KEY_WS_PREV).commit();
			
			return null;
		}
		
		@Override
		protected void onProgressUpdate(String... values) {
			super.onProgressUpdate(values);
		}
		
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			
			try {
				if (progressDialog.isShowing()){
					progressDialog.dismiss();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			Intent intent = new Intent(context, MainActivity.class);
			// If MainActivity is already in the task, CLEAR_TOP closes the activities above it,
			// this one included; otherwise a new instance is stacked.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		}	
	}
}
