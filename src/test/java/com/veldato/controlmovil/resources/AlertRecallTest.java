/*
 * Seeds the three recall preferences and opens AlertRecall for the same phone number. It then
 * checks that its button both finishes the screen and removes every seeded key.
 */
package com.veldato.controlmovil.resources;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.veldato.controlmovil.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

import static org.junit.Assert.*;

/** The recall notice: its button ends the contact's recalls. */
@RunWith(RobolectricTestRunner.class)
public class AlertRecallTest {

	@Test
	public void theButtonClearsTheRecallKeys() {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
		// commit() writes synchronously, so the activity built below already reads these values.
		preferences.edit().putBoolean("recallContact", true).putInt("recallCounter", 2).putString("contactPhoneNumber", "612345678").commit();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), AlertRecall.class).putExtra("phone", "612345678");
		AlertRecall screen = Robolectric.buildActivity(AlertRecall.class, intent).setup().get();
		assertTrue(screen.getTitle().toString().endsWith(" 612345678"));

		screen.findViewById(R.id.button1).performClick();
		assertTrue(screen.isFinishing());
		// contains() is false only when a key has been removed. A key reset to false or zero would
		// still be present.
		assertFalse(preferences.contains("recallContact"));
		assertFalse(preferences.contains("recallCounter"));
		assertFalse(preferences.contains("contactPhoneNumber"));
	}
}
