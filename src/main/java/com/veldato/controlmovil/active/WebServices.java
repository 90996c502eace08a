/*
 * Keeps one instance per application context and sends each call down one of two paths. Most calls
 * go to BasicUtils or the event, contact and consumption utils, which get that context and often
 * the shared DaoSession. The list and geopoint calls send a GET from here and parse the JSON
 * answer themselves. A list call builds every entity before it changes the database, then empties
 * the table and inserts the new list as one batch. Geopoints are instead matched one by one on
 * device and date. JSON errors are printed and the call returns false.
 */
package com.veldato.controlmovil.active;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.veldato.controlmovil.VeldatoApplication;
import com.veldato.controlmovil.active.utils.BasicUtils;
import com.veldato.controlmovil.active.utils.ConsumptionUtils;
import com.veldato.controlmovil.active.utils.ContactUtils;
import com.veldato.controlmovil.active.utils.EventUtils;
import com.veldato.controlmovil.active.utils.GeolocationUtils;
import com.veldato.controlmovil.active.utils.UrlServer;
import com.veldato.controlmovil.database.greendao.BlackNumber;
import com.veldato.controlmovil.database.greendao.DaoSession;
import com.veldato.controlmovil.database.greendao.Device;
import com.veldato.controlmovil.database.greendao.Geofence;
import com.veldato.controlmovil.database.greendao.Geopoint;
import com.veldato.controlmovil.database.greendao.WhiteNumber;
import com.veldato.controlmovil.resources.SpecialStrings;
import com.veldato.controlmovil.statics.PreferencesFields;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app's calls to the web service, for the stored login. Calls that BasicUtils or the utils
 * classes already make are handed to them; the lists below (geofences, black and white numbers,
 * latest geopoints) are fetched here and stored in the database. Like every secured request,
 * nothing is sent while KEY_WS is off.
 */
public class WebServices {

    /**
     * The shared instance; getInstance replaces it when a different application context asks for
     * it.
     */
    private static WebServices instance;

    private Context context;

    private WebServices(Context context) {
        this.context = context;
    }

    /**
     * Contexts are compared by identity after the conversion to the application context, so an
     * Activity passed in is never the one that is kept.
     */
    public static synchronized WebServices getInstance(Context context) {
        Context application = context.getApplicationContext();
        if (instance == null || instance.context != application) {
            instance = new WebServices(application);
        }
        return instance;
    }

    /**
     * The cast relies on context being the application object that getInstance stored.
     */
    private DaoSession getDaoSession() {
        return ((VeldatoApplication) context).getDaoSession();
    }

    /**
     * Gives an empty string when no login email is stored; getAccountList puts the value into the
     * URL as it is.
     */
    private String getEmail() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        return preferences.getString(PreferencesFields.KEY_EMAIL, "");
    }

    /**
     * The BasicUtils calls below pass the application context and return BasicUtils' results
     * unchanged.
     */
    public int getLoginUserAdmin() {
        return BasicUtils.getLoginUserAdmin(context);
    }

    public int getForcedLoginUserAdmin() {
        return BasicUtils.getForcedLoginUserAdmin(context);
    }

    public int postDevice() {
        return BasicUtils.postDevice(context);
    }

    public int postDeviceWithPushToken() {
        return BasicUtils.postDeviceWithPushToken(context);
    }

    public String getOrganization(String email) {
        return BasicUtils.getOrganization(context, email);
    }

    public int postRegisterAdmin(String name, String surname) {
        return BasicUtils.postRegisterAdmin(context, name, surname);
    }

    public int postLoginUser(String name, String surname) {
        return BasicUtils.postLoginUser(context, name, surname);
    }

    public boolean getSettings() {
        return BasicUtils.getSettings(context);
    }

    /**
     * The event, contact and consumption calls also pass the shared DaoSession, so those utils
     * store what they fetch in the same database.
     */
    public boolean getAllLastEvents(int userid) {
        return EventUtils.getAllLastEvents(context, getDaoSession(), userid);
    }

    public boolean getEvents(String user, long date) {
        return EventUtils.getEvents(context, getDaoSession(), user, date);
    }

    public boolean getContacts() {
        return ContactUtils.getContacts(context, getDaoSession(), getEmail());
    }

    public boolean getUserConsumptionState(int userid) {
        return ConsumptionUtils.getUserConsumptionState(context, getDaoSession(), userid);
    }

    /** The stored account's list under path, held in the answer's key; null on any answer but 200. */
    private JSONArray getAccountList(String path, String key) throws JSONException {
        // The URL is the server base, then the WS path and users segment, then "/" and the stored
        // email, then the path given.
        String url = UrlServer.getUrl() + SpecialStrings.WS_PATH + SpecialStrings.WS_USERS + "/" + getEmail() + path;
        JSONObject object = BasicUtils.getRequest(context, url);
        // getInt throws JSONException when responsecode is absent; each caller catches it and
        // returns false.
        return object.getInt("responsecode") == 200 ? object.getJSONArray(key) : null;
    }

    /**
     * Replaces the stored geofences with the account's list. False, keeping the stored ones, on
     * any answer but 200 or on a malformed list.
     */
    public boolean getGeofences() {
        try {
            // The whole list is parsed before the table is touched, so a malformed entry throws
            // before deleteAll and the stored geofences stay as they were.
            JSONArray array = getAccountList(SpecialStrings.WS_GEOFENCES, "geofences");
            if (array != null) {
                List<Geofence> geofences = new ArrayList<Geofence>();
                for (int i = 0; i < array.length(); i++) {
                    JSONObject jsonGeofence = array.getJSONObject(i);
                    // The null local id lets the insert assign a row id; the server's id is kept
                    // in its own field.
                    geofences.add(new Geofence(null, jsonGeofence.getLong("id"), jsonGeofence.getString("address")));
                }
                DaoSession session = getDaoSession();
                // A 200 answer with an empty array still empties the table and returns true.
                session.getGeofenceDao().deleteAll();
                session.getGeofenceDao().insertInTx(geofences);
                return true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    /** Replaces the stored black-listed numbers with the account's list; true on a 200 answer. */
    public boolean getBN() {
        try {
            // Follows the same order as getGeofences: a bad entry throws before deleteAll, and an
            // empty array clears the table.
            JSONArray array = getAccountList(SpecialStrings.WS_BLACK_NUMBERS, "blacknumbers");
            if (array != null) {
                List<BlackNumber> numbers = new ArrayList<BlackNumber>();
                for (int i = 0; i < array.length(); i++) {
                    numbers.add(new BlackNumber(null, array.getJSONObject(i).getString("number")));
                }
                DaoSession session = getDaoSession();
                session.getBlackNumberDao().deleteAll();
                session.getBlackNumberDao().insertInTx(numbers);
                return true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    /** Replaces the stored white-listed numbers with the account's list; true on a 200 answer. */
    public boolean getWN() {
        try {
            // Follows the same pattern as getBN, only for the white-list table and the
            // "whitenumbers" key.
            JSONArray array = getAccountList(SpecialStrings.WS_WHITE_NUMBERS, "whitenumbers");
            if (array != null) {
                List<WhiteNumber> numbers = new ArrayList<WhiteNumber>();
                for (int i = 0; i < array.length(); i++) {
                    numbers.add(new WhiteNumber(null, array.getJSONObject(i).getString("number")));
                }
                DaoSession session = getDaoSession();
                session.getWhiteNumberDao().deleteAll();
                session.getWhiteNumberDao().insertInTx(numbers);
                return true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Stores the device's latest geopoints (at most LIMIT_GEOPOINTS) as its Geopoint rows. The
     * server sends dates in seconds; they are stored in milliseconds. True on a 200 answer.
     */
    public boolean getLastsGeopoint(Device device) {
        String url = UrlServer.getUrl() + SpecialStrings.WS_PATH + SpecialStrings.WS_DEVICES + "/" + device.getDevice_id() + SpecialStrings.WS_LASTS + "/" + SpecialStrings.LIMIT_GEOPOINTS + SpecialStrings.WS_GEOPOINTS;
        // The request is sent outside the try; only the parsing of its answer is caught.
        JSONObject object = BasicUtils.getRequest(context, url);
        try {
            if (object.getInt("responsecode") == 200) {
                DaoSession session = getDaoSession();
                JSONArray array = object.getJSONArray("geopoints");
                // Unlike the list calls, this never clears old points; rows for other dates stay.
                // A malformed point partway through leaves the earlier points stored and returns
                // false.
                for (int i = 0; i < array.length(); i++) {
                    JSONObject jsonPoint = array.getJSONObject(i);
                    // date_at is multiplied as a long, so 1,700 seconds becomes 1,700,000 ms.
                    // Because insertGeopoint matches on this date and device.getId(), a repeated
                    // fetch updates the matching rows instead of adding new ones.
                    Geopoint point = new Geopoint(null,
                            jsonPoint.getDouble("latitude"),
                            jsonPoint.getDouble("longitude"),
                            jsonPoint.getString("address"),
                            jsonPoint.getLong("date_at") * 1000L,
                            jsonPoint.getInt("accuracy"),
                            "", 0.0, 0.0, true, 0, device.getId());
                    GeolocationUtils.insertGeopoint(session, point);
                }
                return true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }
}
