package com.veldato.controlmovil.resources;

import android.app.Application;
import android.content.Context;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The country comes from the MCC, the first three digits of the network operator. */
@RunWith(RobolectricTestRunner.class)
public class CountryDetectorTest {

	@Test
	public void theOperatorsMccGivesItsCountry() {
		Application app = RuntimeEnvironment.getApplication();
		// Colombia's MCC 732; its first two digits alone would also match Chile (730), listed first.
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setNetworkOperator("732101");
		CountriesDTO country = new CountryDetector(app).identifyCountry();
		assertEquals("co", country.getScode());
		assertEquals("57", country.getPrefix());
	}
}
