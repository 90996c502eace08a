/*
 * Decides whether a dialed or ringing call should be ended and, if so, starts CallEndService.
 * onReceive acts only after the "configured" preference is true. For a new outgoing call it takes
 * the dialed number, trims it and saves it under the "number" preference; for any other broadcast
 * it reads that saved number back and branches on the call state. hangUpCall and
 * hangUpIncomingCall skip a number whose suffix is whitelisted. Otherwise they look for a
 * blacklist suffix match, a blacklist entry equal to the Billing type code, or a locked line.
 * onReceive sets the context and number fields that every helper reads, so it must run first.
 */
package com.veldato.controlmovil.listeners;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;

import com.veldato.controlmovil.VeldatoApplication;
import com.veldato.controlmovil.billing.Billing;
import com.veldato.controlmovil.database.greendao.BlackNumber;
import com.veldato.controlmovil.database.greendao.BlackNumberDao;
import com.veldato.controlmovil.database.greendao.DaoSession;
import com.veldato.controlmovil.database.greendao.WhiteNumber;
import com.veldato.controlmovil.database.greendao.WhiteNumberDao;
import com.veldato.controlmovil.resources.Log;
import com.veldato.controlmovil.services.CallEndService;

import de.greenrobot.dao.query.QueryBuilder;

public class OutgoingCallListener extends BroadcastReceiver {

	/**
	 * Set at the start of each onReceive and used by the helpers for preferences, the DAO session
	 * and starting the service.
	 */
	private Context context;
    /**
     * Number under check. processNumber may shorten it in place, and the outgoing branch stores it
     * in the "number" preference for later broadcasts.
     */
    private String number;
    TelephonyManager telephonyManager;
	
	@Override
	public void onReceive(Context context, Intent intent) {
        this.context = context;
        telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // Until "configured" is true, every broadcast is ignored.
        boolean configured = preferences.getBoolean("configured", false);
        if (configured) {
            Log.e("Detecting call");

            // Any other action takes the else branch, which works from the saved number instead of
            // the intent.
            if (intent.getAction().equals("android.intent.action.NEW_OUTGOING_CALL")) {
                number = intent.getStringExtra(Intent.EXTRA_PHONE_NUMBER);

                // With no extra, the last saved number is used, or an empty string when none was
                // saved.
                if (number == null) {
                    number = preferences.getString("number", "");
                }

                // Numbers of six characters or fewer are kept whole.
                if (number.length() > 6) {
                    number = processNumber(number);
                }
                // commit writes synchronously, so the saved value is in place before hangUpCall
                // runs.
                preferences.edit().putString("number", number).commit();

                hangUpCall();
            } else {
                // A saved number takes priority here; the field's current value is only the
                // fallback when nothing was saved.
                number = preferences.getString("number", number);

                // Off-hook checks the saved number when one is known; ringing does so only in
                // roaming.
                int state = telephonyManager.getCallState();
                Log.e("Call state " + state + " phone " + number);
                if (state == TelephonyManager.CALL_STATE_OFFHOOK) {
                    if (number != null) {
                        hangUpCall();
                    }
                } else if (state == TelephonyManager.CALL_STATE_RINGING) {
                    boolean isRoaming = VeldatoApplication.isRoaming(context);
                    if (isRoaming) {
                        hangUpIncomingCall();
                    }
                }
            }
        }
    }
	
	/**
	 * Keeps trailing characters according to the "country" preference, which defaults to 34. The
	 * values 58, 55, 33, 52 and 44 keep the last 10 characters of a number longer than 9, and 34,
	 * 351 and 54 keep the last 9 of a number longer than 8; any other value returns the input
	 * unchanged. For example, "+34612345678" with country 34 becomes "612345678", and trimming
	 * that again leaves it unchanged.
	 */
	private String processNumber(String number){
        String procnumber = number;
        int country = PreferenceManager.getDefaultSharedPreferences(context).getInt("country", 34);
        switch (country) {
            case 58:
                if (number.length() > 9) {
                    procnumber = number.substring(number.length() - 10, number.length());
                }
                break;
            case 55:
                if (number.length() > 9) {
                    procnumber = number.substring(number.length() - 10, number.length());
                }
                break;
            case 34:
                if (number.length() > 8) {
                    procnumber = number.substring(number.length() - 9, number.length());
                }
                break;
            case 351:
                if (number.length() > 8) {
                    procnumber = number.substring(number.length() - 9, number.length());
                }
                break;
            case 33:
                if (number.length() > 9) {
                    procnumber = number.substring(number.length() - 10, number.length());
                }
                break;
            case 52:
                if (number.length() > 9) {
                    procnumber = number.substring(number.length() - 10, number.length());
                }
                break;
            case 44:
                if (number.length() > 9) {
                    procnumber = number.substring(number.length() - 10, number.length());
                }
                break;
            case 54:
                if (number.length() > 8) {
                    procnumber = number.substring(number.length() - 9, number.length());
                }
                break;
        }
        return procnumber;
    }

    /**
     * Handles outgoing calls and the off-hook state. The Billing type code is taken from the
     * number before it is trimmed here again, which leaves an already trimmed number unchanged.
     */
    private void hangUpCall() {
        VeldatoApplication application = (VeldatoApplication) context.getApplicationContext();
        DaoSession session = application.getDaoSession();
        BlackNumberDao bDao = session.getBlackNumberDao();
        WhiteNumberDao wDao = session.getWhiteNumberDao();

        boolean isRoaming = VeldatoApplication.isRoaming(context);
        Billing billing = new Billing(context);
        int typeNumber = billing.setTypeNumber(number, 1, isRoaming, 1);

        if (number.length() > 6) {
            number = processNumber(number);
        }
        QueryBuilder<WhiteNumber> qb = wDao.queryBuilder();
        // The leading % makes this a suffix match, so a whitelist entry with extra leading digits
        // still matches the trimmed number. Any match ends the check without starting the service.
        qb.where(WhiteNumberDao.Properties.Number.like("%" + number));
        if (qb.buildCount().count() < 1L) {
                // Numbers whose type code starts with 4 are never ended by this method, whatever
                // the blacklist holds.
                if (!Integer.toString(typeNumber).startsWith("4")) {
                    // The blacklist is matched on at most the last 8 characters; for example,
                    // "612345678" is looked up as "%12345678".
                    String procnumber = getProcNumber(number);
                    QueryBuilder<BlackNumber> queryNumber = bDao.queryBuilder();
                    queryNumber.where(BlackNumberDao.Properties.Number.like("%" + procnumber));
                    if (queryNumber.buildCount().count() > 0L) {
                        Log.e("Launching service");
                        Intent i = new Intent(context, CallEndService.class);
                        context.startService(i);
                    } else {
                        // A blacklist row whose number equals the type code blocks every number
                        // that Billing maps to that code. A locked line blocks every call that is
                        // not whitelisted.
                        QueryBuilder<BlackNumber> queryType = bDao.queryBuilder();
                        queryType.where(BlackNumberDao.Properties.Number.eq(Integer.toString(typeNumber)));
                        if (queryType.buildCount().count() > 0L || VeldatoApplication.isLineLocked(context)) {
                            Log.e("Launching service");
                            Intent i = new Intent(context, CallEndService.class);
                            context.startService(i);
                        }
                    }
                }
        }
    }

    /**
     * Applies the same checks to a ringing call in roaming. Here the type code is computed only
     * after the suffix match fails, from the trimmed number, and no type-code prefix is exempted.
     */
    private void hangUpIncomingCall() {
        VeldatoApplication application = (VeldatoApplication) context.getApplicationContext();
        DaoSession session = application.getDaoSession();
        BlackNumberDao bDao = session.getBlackNumberDao();
        WhiteNumberDao wDao = session.getWhiteNumberDao();
        if (number.length() > 6) {
            number = processNumber(number);
        }
        QueryBuilder<WhiteNumber> qb = wDao.queryBuilder();
        qb.where(WhiteNumberDao.Properties.Number.like("%" + number));
        if (qb.buildCount().count() < 1L) {
            String procnumber = getProcNumber(number);
            QueryBuilder<BlackNumber> queryNumber = bDao.queryBuilder();
            queryNumber.where(BlackNumberDao.Properties.Number.like("%" + procnumber));
            if (queryNumber.buildCount().count() > 0L) {
                Log.e("Launching service");
                Intent i = new Intent(context, CallEndService.class);
                context.startService(i);
            } else {
                boolean isRoaming = VeldatoApplication.isRoaming(context);
                Billing billing = new Billing(context);
                int typeNumber = billing.setTypeNumber(number, 1, isRoaming, 1);

                QueryBuilder<BlackNumber> queryType = bDao.queryBuilder();
                queryType.where(BlackNumberDao.Properties.Number.eq(Integer.toString(typeNumber)));
                if (queryType.buildCount().count() > 0L || VeldatoApplication.isLineLocked(context)) {
                    Log.e("Launching service");
                    Intent i = new Intent(context, CallEndService.class);
                    context.startService(i);
                }
            }
        }
    }
	
	/**
	 * Returns the last 8 characters of a longer number, or the number itself; for example,
	 * "0612345678" gives "12345678".
	 */
	private String getProcNumber(String number) {
        String procnumber = number;
        if (procnumber.length() > 8) {
            procnumber = number.substring(number.length() - 8, number.length());
        }
        return procnumber;
    }
}
