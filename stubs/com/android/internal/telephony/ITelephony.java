// Stand-in for the platform's hidden telephony interface: it declares hidden platform API only
// (endCall(), which android-all 35 does not have), so that the receivers that hang up compile.
// The hang-up itself is the device's part; nothing here ends a call.
package com.android.internal.telephony;

public interface ITelephony {

	boolean endCall();
}
