/*
 * Runs UpdateVersionActivity against a local WebServiceStub. An admin is first registered through
 * WebServices with the stored email and password. The test then polls until the activity starts
 * MainActivity, and afterwards reads the stub's device record and the preferences.
 */
package com.veldato.controlmovil.resources;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;

import com.veldato.controlmovil.MainActivity;
import com.veldato.controlmovil.VeldatoApplication;
import com.veldato.controlmovil.active.WebServices;
import com.veldato.controlmovil.statics.PreferencesFields;
import com.veldato.controlmovil.stub.server.WebServiceStub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** After an update the device is posted again with its push token, then the app restarts. */
@RunWith(RobolectricTestRunner.class)
public class UpdateVersionActivityTest {

	@Test
	public void theDeviceIsPostedWithItsPushTokenAndMainActivityOpens() throws Exception {
		WebServiceStub stub = new WebServiceStub();
		stub.start();
		try {
			// Set before postRegisterAdmin, so that call and the activity's later requests both
			// reach the stub.
			System.setProperty("controlmovil.url", stub.getUrl());
			VeldatoApplication app = (VeldatoApplication) RuntimeEnvironment.getApplication();
			// The stub's device record is looked up below by this same ANDROID_ID.
			Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "annphone");
			SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(app);
			preferences.edit().putString(PreferencesFields.KEY_EMAIL, "ann@example.com").putString(PreferencesFields.KEY_PASSWD, "secret1")
					.putString("registration_id", "push-token-1").commit();
			assertEquals(201, WebServices.getInstance(app).postRegisterAdmin("Ann", "A"));

			Robolectric.buildActivity(UpdateVersionActivity.class).setup();
			Intent next = null;
			// Polls for up to 10 s (100 × 100 ms), idling the main looper on each pass so results
			// posted back from other threads run. If nothing starts, next stays null and the
			// assertion below fails.
			for (int i = 0; i < 100 && next == null; i++) {
				Thread.sleep(100);
				shadowOf(Looper.getMainLooper()).idle();
				next = shadowOf(app).getNextStartedActivity();
			}
			assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
			assertEquals("push-token-1", stub.getDevice("annphone").getString("pushtoken"));
			assertEquals(new Version(app).getVersion(), preferences.getInt("VersionCode", -1));
			// With a default of true, this passes only if false was actually stored.
			assertFalse("the web-service setting is put back", preferences.getBoolean(PreferencesFields.KEY_WS, true));
		} finally {
			stub.stop();
		}
	}
}
