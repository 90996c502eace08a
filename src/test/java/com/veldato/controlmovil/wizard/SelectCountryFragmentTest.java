/*
 * Opens SelectCountryFragment and clicks the row whose adapter item is "Peru". It then checks the
 * stored prefix 51, the coin and ISO code, and that MainWizardActivity is started.
 */
package com.veldato.controlmovil.wizard;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.veldato.controlmovil.R;
import com.veldato.controlmovil.statics.PreferencesFields;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Tapping a listed country stores its prefix, coin and ISO code, then opens the wizard. */
@RunWith(RobolectricTestRunner.class)
public class SelectCountryFragmentTest {

	@Test
	public void tappingACountryStoresItsValuesAndOpensTheWizard() {
		SelectCountryFragment screen = Robolectric.buildActivity(SelectCountryFragment.class).setup().get();
		ListView list = screen.findViewById(R.id.listView_export);
		ListAdapter rows = list.getAdapter();
		int peru = -1;
		// Scans every row and keeps the last match. If no row equals "Peru", peru stays -1 and the
		// click below uses that index.
		for (int i = 0; i < rows.getCount(); i++) {
			if ("Peru".equals(rows.getItem(i))) {
				peru = i;
			}
		}
		shadowOf(list).performItemClick(peru);

		// The same default preferences the app writes, opened here through the activity as the
		// context.
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(screen);
		assertEquals(51, preferences.getInt(PreferencesFields.KEY_COUNTRY, -1));
		assertEquals("S/", preferences.getString("coin", null));
		assertEquals("pe", preferences.getString(PreferencesFields.KEY_COUNTRY_ISO, null));
		assertEquals(MainWizardActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
	}
}
