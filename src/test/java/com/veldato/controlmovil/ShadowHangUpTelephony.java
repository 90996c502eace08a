package com.veldato.controlmovil;

import android.telephony.TelephonyManager;

import com.android.internal.telephony.ITelephony;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowTelephonyManager;

/** The device's part of a hang-up: counts the endCall() calls; failNext makes the next one throw. */
@Implements(TelephonyManager.class)
public class ShadowHangUpTelephony extends ShadowTelephonyManager {

	public static int endCalls;
	public static boolean failNext;

	@Implementation
	protected static ITelephony getITelephony() {
		return new ITelephony() {
			@Override
			public boolean endCall() {
				endCalls++;
				if (failNext) {
					failNext = false;
					throw new IllegalStateException("no call up yet");
				}
				return true;
			}
		};
	}
}
