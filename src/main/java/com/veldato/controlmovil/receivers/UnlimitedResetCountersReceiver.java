/*
 * Zeroes six usage counters in default SharedPreferences each time its broadcast arrives. The keys
 * come from PreferencesFields and are written in a single commit.
 */
package com.veldato.controlmovil.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.veldato.controlmovil.statics.PreferencesFields;

public class UnlimitedResetCountersReceiver extends BroadcastReceiver {
	
	SharedPreferences preferences;
	
	
	@Override
	public void onReceive(Context context, Intent intent) {
		preferences = PreferenceManager
				.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putInt(PreferencesFields.KEY_COUNT_GET_GEO, 0); 
		editor.putInt(PreferencesFields.KEY_COUNT_CHAT_CONTACTS, 0);
		editor.putInt(PreferencesFields.KEY_COUNT_CHATS, 0);
		editor.putInt(PreferencesFields.KEY_COUNT_CONSUMPTIONS, 0);
		editor.putInt(PreferencesFields.KEY_COUNT_GET_LOCATION, 0);
		editor.putInt(PreferencesFields.KEY_COUNT_PULL_TO_REFRESH, 0);
		// commit writes synchronously, so the counters are already zero when onReceive returns.
		editor.commit();
		
	}

}
