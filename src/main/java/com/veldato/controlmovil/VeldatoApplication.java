package com.veldato.controlmovil;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;

import com.veldato.controlmovil.active.utils.AlarmChecker;

public class VeldatoApplication extends VeldatoApplicationBASE{
	
	@Override
	public void onCreate() {
		super.onCreate();
	}
	
	/**
	 * Returns the roaming state. When RoamingNotification is on, it also shows or cancels the
	 * permanent roaming notification.
	 */
	public static boolean isRoaming(Context context) {

		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		boolean isRoaming = false;
		
		TelephonyManager myTelephony = (TelephonyManager) context.getSystemService(
				Context.TELEPHONY_SERVICE);

		// With mvno set, the listed operator codes use the system flag as is. For the rest,
		// matching SIM and network countries count as not roaming.
		if (preferences.getBoolean("mvno", false)) {

			// The default "0" matches none of the listed codes.
			String mOperator = preferences.getString("operator", "0");
			String code_country = myTelephony.getSimCountryIso();
			String network_country = myTelephony.getNetworkCountryIso();

			if (	mOperator.equals("21401") ||
					mOperator.equals("21403") ||
					mOperator.equals("21404") ||
					mOperator.equals("21407")) {

				isRoaming = myTelephony.isNetworkRoaming();

			} else {

				if (code_country != null && network_country != null) {

					// Only two-letter country codes are compared. Any other length falls back to
					// the system flag.
					if (code_country.length() == 2 && network_country.length() == 2) {

						if (code_country.equals(network_country)) {

							isRoaming = false;
						} else {

							isRoaming = myTelephony.isNetworkRoaming();
						}
					} else {
						isRoaming = myTelephony.isNetworkRoaming();

					}
				}else {
					isRoaming = myTelephony.isNetworkRoaming();

				}
			}

		}
		else {
			isRoaming = myTelephony.isNetworkRoaming();
		}


		boolean roamingNotification = preferences.getBoolean("RoamingNotification",false);
		if(roamingNotification)
		{
			AlarmChecker alarm = new AlarmChecker(context);
			if(isRoaming){
				alarm.permanentNotification(context.getString(R.string.network_roaming_notification));
			} else alarm.cancelPermanentNotification();	
		}

		return isRoaming;
	}
}
