/*
 * Sets six usage counters in default preferences to 7, sends an explicit broadcast to
 * UnlimitedResetCountersReceiver and checks that each counter then reads 0.
 */
package com.veldato.controlmovil.receivers;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.veldato.controlmovil.statics.PreferencesFields;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The daily alarm zeroes the counters. */
@RunWith(RobolectricTestRunner.class)
public class UnlimitedResetCountersReceiverTest {

	@Test
	public void theCountersAreReset() {
		String[] counters = {PreferencesFields.KEY_COUNT_GET_GEO, PreferencesFields.KEY_COUNT_CHAT_CONTACTS, PreferencesFields.KEY_COUNT_CHATS,
				PreferencesFields.KEY_COUNT_CONSUMPTIONS, PreferencesFields.KEY_COUNT_GET_LOCATION, PreferencesFields.KEY_COUNT_PULL_TO_REFRESH};
		Application app = RuntimeEnvironment.getApplication();
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(app);
		for (String counter : counters) {
			// 7 is just a non-zero value, so a counter the receiver left alone would fail the
			// check.
			preferences.edit().putInt(counter, 7).commit();
		}
		// An explicit intent with no action, so only this receiver gets it; idling the main looper
		// runs it before the checks.
		app.sendBroadcast(new Intent(app, UnlimitedResetCountersReceiver.class));
		shadowOf(Looper.getMainLooper()).idle();
		for (String counter : counters) {
			// The default of -1 tells a removed key apart from one set to 0.
			assertEquals(counter, 0, preferences.getInt(counter, -1));
		}
	}
}
