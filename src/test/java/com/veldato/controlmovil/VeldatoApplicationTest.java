/*
 * Checks VeldatoApplication.isRoaming under Robolectric by setting the shadow telephony's SIM
 * country, network country and roaming flag, while default preferences "mvno" and "operator" pick
 * which rule applies. The notice test relies on isRoaming also posting or removing notification 2
 * when "RoamingNotification" is on.
 */
package com.veldato.controlmovil;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The roaming state by each rule, and its permanent notice. */
@RunWith(RobolectricTestRunner.class)
public class VeldatoApplicationTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(app);

	/**
	 * All three shadow values are set on every call, so a country or flag from an earlier call
	 * never carries over into the next result.
	 */
	private boolean roaming(String simCountry, String networkCountry, boolean systemFlag) {
		TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(telephony).setSimCountryIso(simCountry);
		shadowOf(telephony).setNetworkCountryIso(networkCountry);
		shadowOf(telephony).setIsNetworkRoaming(systemFlag);
		return VeldatoApplication.isRoaming(app);
	}

	@Test
	public void mvnoOperatorsTakeTheSystemFlagAndOthersCompareCountries() {
		assertTrue("no mvno: the system flag", roaming("es", "es", true));
		// With mvno on and operator 21401, the result still follows the system flag, as it does
		// without mvno.
		preferences.edit().putBoolean("mvno", true).putString("operator", "21401").commit();
		assertTrue("a listed operator: the system flag", roaming("es", "es", true));

		// Operator 21405 switches to the country rule: es against es is home despite the flag, and
		// es against fr is roaming only while the flag is also true.
		preferences.edit().putString("operator", "21405").commit();
		assertFalse("same country: at home", roaming("es", "es", true));
		assertTrue(roaming("es", "fr", true));
		assertFalse(roaming("es", "fr", false));
	}

	@Test
	public void theRoamingNoticeComesAndGoes() {
		preferences.edit().putBoolean("RoamingNotification", true).commit();
		NotificationManager notices = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// A foreign network with the flag set posts notice id 2, and the home case after it
		// removes the notice.
		roaming("es", "fr", true);
		assertNotNull(shadowOf(notices).getNotification(2));
		roaming("es", "es", false);
		assertNull(shadowOf(notices).getNotification(2));
	}
}
