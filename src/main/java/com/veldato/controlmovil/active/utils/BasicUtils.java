package com.veldato.controlmovil.active.utils;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.Base64;

import ch.boye.httpclientandroidlib.HttpResponse;
import ch.boye.httpclientandroidlib.HttpVersion;
import ch.boye.httpclientandroidlib.client.ClientProtocolException;
import ch.boye.httpclientandroidlib.client.HttpClient;
import ch.boye.httpclientandroidlib.client.methods.HttpGet;
import ch.boye.httpclientandroidlib.client.methods.HttpPost;
import ch.boye.httpclientandroidlib.conn.ClientConnectionManager;
import ch.boye.httpclientandroidlib.conn.scheme.PlainSocketFactory;
import ch.boye.httpclientandroidlib.conn.scheme.Scheme;
import ch.boye.httpclientandroidlib.conn.scheme.SchemeRegistry;
import ch.boye.httpclientandroidlib.conn.ssl.SSLSocketFactory;
import ch.boye.httpclientandroidlib.entity.StringEntity;
import ch.boye.httpclientandroidlib.impl.client.DefaultHttpClient;
import ch.boye.httpclientandroidlib.impl.conn.tsccm.ThreadSafeClientConnManager;
import ch.boye.httpclientandroidlib.message.BasicHeader;
import ch.boye.httpclientandroidlib.params.BasicHttpParams;
import ch.boye.httpclientandroidlib.params.HttpParams;
import ch.boye.httpclientandroidlib.params.HttpProtocolParams;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.veldato.controlmovil.VeldatoApplication;
import com.veldato.controlmovil.active.WebServices;
import com.veldato.controlmovil.database.greendao.DaoSession;
import com.veldato.controlmovil.resources.GoogleCloudManager;
import com.veldato.controlmovil.resources.LimitedChecker;
import com.veldato.controlmovil.resources.Log;
import com.veldato.controlmovil.resources.SpecialStrings;
import com.veldato.controlmovil.resources.WsseToken;
import com.veldato.controlmovil.statics.PreferencesFields;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Calendar;
import java.util.Locale;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("ConstantConditions")
public class BasicUtils {

    public static void postExtend(Context context, String product, String token, String orderId) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        String email = preferences.getString("email", "");

        String url = UrlServer.getUrl() +
                SpecialStrings.WS_PATH +
                SpecialStrings.WS_USERS + "/" +
                email +
                SpecialStrings.WS_EXTEND;

        JSONObject json = new JSONObject();
        try {
            json.put("product", product);
            json.put("token", token);
            json.put("orderId", orderId);
            JSONObject responseData = postRequest(context, url, json);

            preferences.edit().putInt("ProductState", 0).commit();

            if (responseData.getInt("responsecode") == 200) {
                preferences.edit().putBoolean(PreferencesFields.KEY_SUBSCRIPTION_REGISTER, true).commit();
                preferences.edit().putBoolean(PreferencesFields.KEY_SUBSCRIPTION_EXPIRED, true).commit();
                preferences.edit().putString(PreferencesFields.KEY_PRODUCT, product).commit();
                DateTime d = new DateTime();
                preferences.edit().putLong(PreferencesFields.KEY_DATE_END_AT, d.plusDays(2).getMillis()).commit();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public static void postPurchaseData(Context context, String product, String token, String orderId) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        String email = preferences.getString("email", "");

        String url = UrlServer.getUrl() +
                SpecialStrings.WS_PATH +
                SpecialStrings.WS_USERS + "/" +
                email +
                SpecialStrings.WS_PURCHASE +
                SpecialStrings.WS_DATA;

        JSONObject json = new JSONObject();
        try {
            json.put("product", product);
            json.put("token", token);
            json.put("orderId", orderId);
            postRequest(context, url, json);
            System.out.println();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static boolean getSettings(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        String email = preferences.getString("email", "");

        boolean status = false;
        String url = UrlServer.getUrl() +
                SpecialStrings.WS_PATH +
                SpecialStrings.WS_USERS + "/" +
                email +
                SpecialStrings.WS_SETTINGS;
        JSONObject data = getRequest(context, url);
        try {
            if (
                    data.getInt("responsecode") == 200
                            &&
                            !data.isNull("settings")
                    ) {
                JSONObject settings = data.getJSONObject("settings");
                int elapsedminutes = settings.getInt("elapsedminutes");
                int elapseddistance = settings.getInt("elapseddistance");
                preferences.edit().putInt("locationdistance", elapseddistance).commit();
                preferences.edit().putInt("locationtime", elapsedminutes).commit();
                status = true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return status;
    }

    private static String wsseHeader(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);

        String wsseheader = "";

        String digest = preferences.getString("digest", null);
        String email = preferences.getString("email", null);

        if (digest != null && email != null) {
            wsseheader = new WsseToken(email, digest).getWsseHeader();
        }
        return wsseheader;
    }

    public static String hashPassword(String salt, String clearPassword) {
        String hashPassword = "";
        try {
            if (salt != null && !"".equals(salt)) {
                clearPassword += "{" + salt + "}";
            }
            MessageDigest md = MessageDigest.getInstance("SHA-512");
            byte[] digest = md.digest(clearPassword.getBytes());
            for (int i = 1; i < 200; i++) {
                byte[] c = new byte[digest.length + clearPassword.getBytes().length];
                System.arraycopy(digest, 0, c, 0, digest.length);
                System.arraycopy(clearPassword.getBytes(), 0, c, digest.length, clearPassword.getBytes().length);
                digest = md.digest(c);
            }
            hashPassword = new String(Base64.encode(digest, Base64.NO_WRAP));
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return hashPassword;
    }

    public static int postDevice(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        String email = preferences.getString("email", "");


        int responseCode = 400;
        try {
            int version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
            JSONObject json = new JSONObject();
            JSONObject userJson = new JSONObject();
            json.put("deviceid", VeldatoApplication.getImei(context));
            json.put("os", "Android " + Build.VERSION.RELEASE);
            json.put("brand", Build.BRAND);
            json.put("model", Build.MODEL);
            json.put("version", version);
            json.put("inroaming", VeldatoApplication.isRoaming(context));

            userJson.put("device", json);

            String url = UrlServer.getUrl() +
                    SpecialStrings.WS_PATH +
                    SpecialStrings.WS_USERS + "/" +
                    email +
                    SpecialStrings.WS_DEVICE;
            JSONObject responseData = postRequest(context, url, userJson);
            responseCode = responseData.getInt("responsecode");
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return responseCode;
    }

    public static int postDeviceWithPushToken(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);

        String email = preferences.getString("email", "");
        GoogleCloudManager gcm = new GoogleCloudManager(context);
        String pushtoken = preferences.getString("registration_id", "");
        try {
            String aux = gcm.getRegistrationId();
            if (aux != null) {
                if (aux.length() >= pushtoken.length()) {
                    pushtoken = aux;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        int responseCode = 400;
        try {
            int version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
            JSONObject json = new JSONObject();
            JSONObject userJson = new JSONObject();
            json.put("deviceid", VeldatoApplication.getImei(context));
            json.put("os", "Android " + Build.VERSION.RELEASE);
            json.put("brand", Build.BRAND);
            json.put("model", Build.MODEL);
            json.put("version", version);
            json.put("pushtoken", pushtoken);
            json.put("inroaming", VeldatoApplication.isRoaming(context));

            userJson.put("device", json);

            String url = UrlServer.getUrl() +
                    SpecialStrings.WS_PATH +
                    SpecialStrings.WS_USERS + "/" +
                    email +
                    SpecialStrings.WS_DEVICE;
            JSONObject responseData = postRequest(context, url, userJson);
            responseCode = responseData.getInt("responsecode");
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return responseCode;
    }

    public static void setPushToken(Context context) {
        GoogleCloudManager gcm = new GoogleCloudManager(context);
        String pushtoken = gcm.getRegistrationId();

        try {
            int version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;

            JSONObject json = new JSONObject();
            JSONObject userJson = new JSONObject();

            json.put("pushtoken", pushtoken);
            json.put("version", version);

            userJson.put("device", json);

            String url = UrlServer.getUrl() +
                    SpecialStrings.WS_PATH +
                    SpecialStrings.WS_DEVICES + "/" +
                    VeldatoApplication.getImei(context) +
                    SpecialStrings.WS_UPDATE;
            postRequest(context, url, userJson);
            System.out.print(true);

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static void setPushToken(Context context, String pushtoken) {
        try {
            int version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;

            JSONObject json = new JSONObject();
            JSONObject userJson = new JSONObject();

            json.put("pushtoken", pushtoken);
            json.put("version", version);

            userJson.put("device", json);

            String url = UrlServer.getUrl() +
                    SpecialStrings.WS_PATH +
                    SpecialStrings.WS_DEVICES + "/" +
                    VeldatoApplication.getImei(context) +
                    SpecialStrings.WS_UPDATE;
            postRequest(context, url, userJson);
            System.out.print(true);

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static boolean postLine(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);

        AccountManager manager = AccountManager.get(context);
        Account[] accounts = manager.getAccounts();

        String phonenumber = "-";
        for (int x = 0; x < accounts.length; x++) {
            Account account = accounts[x];
            if (account.type.equals("com.whatsapp")) {
                if (!account.name.equals("WhatsApp")) {
                    phonenumber = account.name;
                }
            }
        }

        if (phonenumber.equals("-")) {
            phonenumber = preferences.getString("phonenumber", "-");
        }

        boolean registered = false;
        long periodDay = preferences.getLong("periodday", 1);

        String sim = VeldatoApplication.getIcc(context);
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("sim", sim).commit();
        try {
            JSONObject json = new JSONObject();
            JSONObject userJson = new JSONObject();

            json.put("phonenumber", phonenumber);
            json.put("icc", sim.equals("") ? preferences.getString("email", "-") : sim);
            json.put("period_at", periodDay / 1000);

            userJson.put("line", json);

            String url = UrlServer.getUrl() +
                    SpecialStrings.WS_PATH +
                    SpecialStrings.WS_DEVICES + "/" +
                    VeldatoApplication.getImei(context) +
                    SpecialStrings.WS_LINE;
            JSONObject responseData = postRequest(context,
                    url, userJson);
            if (responseData.getInt("responsecode") == 201) {
                registered = true;
            } else {
                registered = false;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return registered;
    }

    public static boolean postLineWithNewIcc(Context context, String icc) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);

        AccountManager manager = AccountManager.get(context);
        Account[] accounts = manager.getAccounts();

        String phonenumber = "-";
        for (int x = 0; x < accounts.length; x++) {
            Account account = accounts[x];
            if (account.type.equals("com.whatsapp")) {
                phonenumber = account.name;
            }
        }

        boolean registered = false;
        long periodDay = preferences.getLong("periodday", 1);

        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("sim", icc).commit();
        try {
            JSONObject json = new JSONObject();
            JSONObject userJson = new JSONObject();

            json.put("phonenumber", phonenumber);
            json.put("icc", icc.equals("") ? preferences.getString("email", "-") : icc);
            json.put("period_at", periodDay / 1000);
            userJson.put("line", json);

            String url = UrlServer.getUrl() +
                    SpecialStrings.WS_PATH +
                    SpecialStrings.WS_DEVICES + "/" +
                    VeldatoApplication.getImei(context) +
                    SpecialStrings.WS_LINE;
            JSONObject responseData = postRequest(context,
                    url, userJson);
            if (responseData.getInt("responsecode") == 200) {
                registered = true;
            } else {
                registered = false;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return registered;
    }

    public static int getLoginUserAdmin(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        LimitedChecker unlimited = new LimitedChecker(context);

        int saltState = getSalt(context);
        if (saltState == 200) {
            String passwd = preferences.getString("passwd", "");
            if (!passwd.equals("")) {
                String url = UrlServer.getUrl() + SpecialStrings.WS_PATH + SpecialStrings.WS_LOGIN;
                JSONObject responseData = getRequest(context, url);

                try {
                    String TAG = "suscription: ";
                    Log.i(TAG + responseData.toString());
                    JSONObject group = responseData.getJSONObject("group");
                    String date_start = group.getString(PreferencesFields.KEY_DATE_START_AT);
                    String date_end = group.getString(PreferencesFields.KEY_DATE_END_AT);

                    DateTimeFormatter parser = DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ssZ");
                    DateTime dt_start = parser.parseDateTime(date_start);
                    DateTime dt_end = parser.parseDateTime(date_end);

                    new DateTime();

                    preferences.edit().putLong(PreferencesFields.KEY_DATE_START_AT, dt_start.getMillis()).commit();
                    preferences.edit().putLong(PreferencesFields.KEY_DATE_END_AT, dt_end.getMillis()).commit();

                    preferences.edit().putString(PreferencesFields.KEY_PRODUCT, group.getString(PreferencesFields.KEY_PRODUCT)).commit();
                    preferences.edit().putString(PreferencesFields.KEY_PINCODE, group.getString(PreferencesFields.KEY_PINCODE)).commit();
                    preferences.edit().putBoolean(PreferencesFields.KEY_AUTO_RENEWING, group.isNull(PreferencesFields.KEY_AUTO_RENEWING) ? false : group.getBoolean(PreferencesFields.KEY_AUTO_RENEWING)).commit();

                    if (!unlimited.checkUnlimitedVersion(0)) {
                        preferences.edit().putInt(PreferencesFields.KEY_LOCATION_DISTANCE, 5000).commit();
                        preferences.edit().putInt(PreferencesFields.KEY_LOCATION_TIME, 60).commit();
                    } else {
                        preferences.edit().putInt(PreferencesFields.KEY_LOCATION_DISTANCE, 200).commit();
                        preferences.edit().putInt(PreferencesFields.KEY_LOCATION_TIME, 15).commit();
                    }
                    return responseData.getInt("responsecode");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return 401;
    }

    private static void checkAppType(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        String product = preferences.getString(PreferencesFields.KEY_PRODUCT, "");

        if (product.endsWith("module0")) {
            preferences.edit().putInt("app_type", 0).commit();
        } else if (product.endsWith("module1")) {
            preferences.edit().putInt("app_type", 1).commit();
        } else if (product.endsWith("module2")) {
            preferences.edit().putInt("app_type", 2).commit();
        }
    }

    public static int getForcedLoginUserAdmin(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        LimitedChecker unlimited = new LimitedChecker(context);

        int saltState = getSalt(context);
        if (saltState == 200) {
            String passwd = preferences.getString("passwd", "");
            if (!passwd.equals("")) {
                String url = UrlServer.getUrl() + SpecialStrings.WS_PATH + SpecialStrings.WS_LOGIN;
                JSONObject responseData = getRequest(context, url);

                try {
                    JSONObject group = responseData.getJSONObject("group");
                    String date_start = group.getString(PreferencesFields.KEY_DATE_START_AT);
                    String date_end = group.getString(PreferencesFields.KEY_DATE_END_AT);

                    DateTimeFormatter parser = DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ssZ");
                    DateTime dt_start = parser.parseDateTime(date_start);
                    DateTime dt_end = parser.parseDateTime(date_end);

                    new DateTime();

                    preferences.edit().putLong(PreferencesFields.KEY_DATE_START_AT, dt_start.getMillis()).commit();
                    preferences.edit().putLong(PreferencesFields.KEY_DATE_END_AT, dt_end.getMillis()).commit();

                    preferences.edit().putString(PreferencesFields.KEY_PRODUCT, group.getString(PreferencesFields.KEY_PRODUCT)).commit();
                    preferences.edit().putString(PreferencesFields.KEY_PINCODE, group.getString(PreferencesFields.KEY_PINCODE)).commit();
                    preferences.edit().putBoolean(PreferencesFields.KEY_AUTO_RENEWING, group.isNull(PreferencesFields.KEY_AUTO_RENEWING) ? false : group.getBoolean(PreferencesFields.KEY_AUTO_RENEWING)).commit();

                    if (unlimited.checkUnlimitedVersion(0)) {
                        preferences.edit().putInt(PreferencesFields.KEY_LOCATION_DISTANCE, 5000).commit();
                        preferences.edit().putInt(PreferencesFields.KEY_LOCATION_TIME, 60).commit();
                    } else {
                        preferences.edit().putInt(PreferencesFields.KEY_LOCATION_DISTANCE, 200).commit();
                        preferences.edit().putInt(PreferencesFields.KEY_LOCATION_TIME, 15).commit();
                    }
                    return responseData.getInt("responsecode");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return 401;
    }

    public static int postLoginUser(Context context, String name, String surname) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        String pincode = preferences.getString("passwd", "");

        String url = UrlServer.getUrl() + SpecialStrings.WS_UNSECURED_PATH + SpecialStrings.WS_USER;

        int responseCode;
        try {
            JSONObject json = new JSONObject();
            json.put("pincode", pincode);
            json.put("deviceid", VeldatoApplication.getImei(context));
            json.put("name", name);
            json.put("surname", surname);
            json.put("application", context.getPackageName());
            JSONObject responseData = postUnsecuredRequest(url, json);

            if (responseData.getInt("responsecode") == 201
                    || responseData.getInt("responsecode") == 200) {
                preferences.edit().remove("salt").commit();
                preferences.edit().remove("digest").commit();
                preferences.edit().remove("email").commit();

                String salt = responseData.getString("salt");

                preferences.edit().putString("salt", salt).commit();
                String digest = hashPassword(salt, pincode);
                preferences.edit().putString("digest", digest).apply();
                String email = responseData.getString("email");
                preferences.edit().putString("email", email).apply();
            }

            responseCode = responseData.getInt("responsecode");
        } catch (JSONException e) {
            e.printStackTrace();
            responseCode = 400;
        }

        return responseCode;
    }

    public static boolean postChangePeriod(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        boolean changed = false;

        long periodDay = preferences.getLong(PreferencesFields.KEY_PERIOD_DAY, -1);
        String url = UrlServer.getUrl() +
                SpecialStrings.WS_PATH +
                SpecialStrings.WS_DEVICES + "/" +
                VeldatoApplication.getImei(context) +
                SpecialStrings.WS_PERIODS + "/" +
                periodDay / 1000 +
                SpecialStrings.WS_CHANGE;
        JSONObject responseData = postRequest(context, url, null);

        try {
            if (responseData.getInt("responsecode") == 201) {
                preferences.edit().putBoolean(PreferencesFields.KEY_UPDATE_PERIOD, true).commit();
                changed = true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return changed;
    }

    public static int getSalt(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);

        int responseCode;
        String email = preferences.getString(PreferencesFields.KEY_EMAIL, "");
        if (email.equals("")) {
            preferences.edit().putBoolean("requestlogin", true).commit();
            responseCode = 400;
        } else {
            String url = UrlServer.getUrl() +
                    SpecialStrings.WS_UNSECURED_PATH +
                    SpecialStrings.WS_SALTS + "/" +
                    email;
            JSONObject responseData = getUnsecuredRequest(url);
            try {
                if (responseData.getInt("responsecode") == 200) {
                    String salt = responseData.getString(PreferencesFields.KEY_SALT);
                    preferences.edit().putString(PreferencesFields.KEY_SALT, salt).commit();
                    String passwd = preferences.getString("passwd", "");
                    String digest = hashPassword(salt, passwd);
                    preferences.edit().putString("digest", digest).commit();
                }

                responseCode = responseData.getInt("responsecode");
            } catch (JSONException e) {
                e.printStackTrace();
                responseCode = -1;
            }
        }
        return responseCode;
    }

    public static String getOrganization(Context context, String email) {
        String pincode = "";
        String url = UrlServer.getUrl() +
                SpecialStrings.WS_PATH +
                SpecialStrings.WS_USERS + "/" +
                email +
                SpecialStrings.WS_GROUP;
        JSONObject responseData = getRequest(context, url);

        try {
            if (responseData.getInt("responsecode") == 200) {
                JSONObject group = responseData.getJSONObject("group");
                pincode = group.getString("pincode");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return pincode;
    }

    public static int postRegisterAdmin(Context context, String name, String surname) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        int responseCode = -1;

        String url = UrlServer.getUrl() +
                SpecialStrings.WS_UNSECURED_PATH + SpecialStrings.ADMIN;
        String email = preferences.getString(PreferencesFields.KEY_EMAIL, "");
        String product = preferences.getString(PreferencesFields.KEY_PRODUCT, "");
        String passwd = preferences.getString(PreferencesFields.KEY_PASSWD, "");
        String country = VeldatoApplication.getCountry(context);

        JSONObject json = new JSONObject();

        try {
            json.put("email", email);
            json.put("country", country);
            json.put("product", product);
            json.put("passwd", passwd);
            json.put("name", name);
            json.put("surname", surname);
            JSONObject responseData = postUnsecuredRequest(url, json);

            if (responseData.getInt("responsecode") == 201) {
                String salt = responseData.getString("salt");
                preferences.edit().putString("salt", salt).commit();
                String digest = hashPassword(salt, passwd);
                preferences.edit().putString("digest", digest).commit();
                responseCode = 201;
            } else {
                responseCode = responseData.getInt("responsecode");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return responseCode;
    }

    public static JSONObject getRequest(final Context context, String url) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        JSONObject jsonResult;
        if (!preferences.getBoolean(PreferencesFields.KEY_WS, false)) {
            jsonResult = new JSONObject();
        } else {
            HttpClient httpclient = getNewHttpClient();
            HttpGet httget = new HttpGet(url);
            jsonResult = new JSONObject();
            try {
                httget.setHeader("Accept", "application/json");
                httget.setHeader("Content-type", "application/json");
                httget.setHeader("X-WSSE", wsseHeader(context));

                HttpResponse response = httpclient.execute(httget);
                InputStream is = response.getEntity().getContent();

                byte[] responseData = new byte[10000];
                ByteArrayOutputStream rawResponse = new ByteArrayOutputStream();
                while (true) {
                    int len = is.read(responseData);
                    if (-1 == len) {
                        break;
                    }
                    rawResponse.write(responseData, 0, len);
                }
                String result = rawResponse.toString("UTF-8");
                int responseCode = response.getStatusLine().getStatusCode();

                Log.i(url);

                if (responseCode == 401) {
                    preferences.edit().putBoolean("requestlogin", true).commit();
                } else {
                    preferences.edit().putBoolean("requestlogin", false).commit();
                    jsonResult = new JSONObject(result);
                }

                jsonResult.put("responsecode", responseCode);
            } catch (ClientProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
                try {
                    jsonResult.put("responsecode", -1);
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return jsonResult;
    }

    public static JSONObject postRequest(final Context context, String url, JSONObject json) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        JSONObject jsonResult;
        if (!preferences.getBoolean(PreferencesFields.KEY_WS, false)) {
            jsonResult = new JSONObject();
        } else {
            HttpClient httpclient = getNewHttpClient();
            HttpPost httpost = new HttpPost(url);

            HttpParams httpParams = new BasicHttpParams();
            httpost.setHeader("Accept", "application/json");
            httpost.setHeader("Content-type", "application/json");
            httpost.setHeader("version", "1.0");
            httpost.setHeader("X-WSSE", wsseHeader(context));

            httpost.setParams(httpParams);

            jsonResult = new JSONObject();
            try {
                if (json != null) {
                    StringEntity se = new StringEntity(json.toString(), "UTF-8");
                    se.setContentType(new BasicHeader("Content-Type", "application/json"));
                    httpost.getParams().setParameter("json", json);
                    httpost.setEntity(se);
                }
                HttpResponse httpResponse = httpclient.execute(httpost);
                InputStream is = httpResponse.getEntity().getContent();

                byte[] responseData = new byte[10000];
                ByteArrayOutputStream rawResponse = new ByteArrayOutputStream();
                while (true) {
                    int len = is.read(responseData);
                    if (-1 == len) {
                        break;
                    }
                    rawResponse.write(responseData, 0, len);
                }
                String resultResponse = rawResponse.toString("UTF-8");
                int responseCode = httpResponse.getStatusLine().getStatusCode();
                Log.i(url);

                if (responseCode == 401
                        || responseCode == 404) {
                    if (preferences.getBoolean("requestlogin", false)) {
                        preferences.edit().putBoolean("requestlogin", true).apply();
                        recover(context);
                    } else {
                        preferences.edit().putBoolean("requestlogin", true).apply();
                    }
                } else {
                    preferences.edit().putBoolean("requestlogin", false).apply();
                    jsonResult = new JSONObject(resultResponse);
                }

                jsonResult.put("responsecode", responseCode);
            } catch (ClientProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
                try {
                    jsonResult.put("responsecode", -1);
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return jsonResult;
    }

    public static HttpClient getNewHttpClient() {
        DefaultHttpClient httpClient = null;
        try {
            SSLSocketFactory sf = SSLSocketFactory.getSocketFactory();

            HttpParams params = new BasicHttpParams();
            HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
            HttpProtocolParams.setContentCharset(params, "UTF-8");

            SchemeRegistry registry = new SchemeRegistry();
            registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
            registry.register(new Scheme("https", sf, 443));

            ClientConnectionManager ccm = new ThreadSafeClientConnManager(params, registry);

            httpClient = new DefaultHttpClient(ccm, params);

        } catch (Exception e) {
            httpClient = new DefaultHttpClient();
        }
        return httpClient;
    }

    private static JSONObject getUnsecuredRequest(final String url) {
        HttpClient httpclient = getNewHttpClient();
        HttpGet httget = new HttpGet(url);
        JSONObject jsonResult = new JSONObject();
        try {
            httget.setHeader("Accept", "application/json");
            httget.setHeader("Content-type", "application/json");
            httget.setHeader("version", "1.0");

            HttpResponse response = httpclient.execute(httget);
            InputStream is = response.getEntity().getContent();

            byte[] responseData = new byte[10000];
            ByteArrayOutputStream rawResponse = new ByteArrayOutputStream();
            while (true) {
                int len = is.read(responseData);
                if (-1 == len) {
                    break;
                }
                rawResponse.write(responseData, 0, len);
            }
            String result = rawResponse.toString("UTF-8");
            jsonResult = new JSONObject(result);
            jsonResult.put("responsecode",
                    response.getStatusLine().getStatusCode());
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
            try {
                jsonResult.put("responsecode", -1);
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonResult;
    }

    private static JSONObject postUnsecuredRequest(final String url, JSONObject json) {
        HttpClient httpclient = getNewHttpClient();
        HttpPost httpost = new HttpPost(url);

        HttpParams httpParams = new BasicHttpParams();
        httpost.setHeader("Accept", "application/json");
        httpost.setHeader("Content-type", "application/json");
        httpost.setHeader("version", "1.0");

        httpost.setParams(httpParams);

        JSONObject jsonResult = new JSONObject();
        try {
            if (json != null) {
                StringEntity se = new StringEntity(json.toString(), "UTF-8");
                se.setContentType(new BasicHeader("Content-Type", "application/json"));

                httpost.getParams().setParameter("json", json);
                httpost.setEntity(se);
            }
            HttpResponse httpResponse = httpclient.execute(httpost);
            if (httpResponse.getEntity() != null) {
                InputStream is = httpResponse.getEntity().getContent();

                byte[] responseData = new byte[10000];
                ByteArrayOutputStream rawResponse = new ByteArrayOutputStream();
                while (true) {
                    int len = is.read(responseData);
                    if (-1 == len) {
                        break;
                    }
                    rawResponse.write(responseData, 0, len);
                }
                String resultResponse = rawResponse.toString("UTF-8");
                jsonResult = new JSONObject(resultResponse);
                jsonResult.put("responsecode",
                        httpResponse.getStatusLine().getStatusCode());
            }
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
            try {
                jsonResult.put("responsecode", -1);
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonResult;
    }

    public static void ping(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        try {
            if (System.currentTimeMillis() - preferences.getLong("lastping", 0) > 1000 * 60 * 60 * 24) {
                preferences.edit().putLong("lastping", System.currentTimeMillis()).apply();

                Tracker t = ((VeldatoApplication) context.getApplicationContext()).getDefaultTracker();
                HitBuilders.EventBuilder builder;
                builder = new HitBuilders.EventBuilder();
                builder.setAction("PING");
                if (VeldatoApplication.isAdminApp(context)) {
                    builder.setCategory("Active");
                    builder.setLabel("Admin");
                    builder.setValue(1);
                    t.send(builder.build());
                } else {
                    builder.setCategory("Active");
                    builder.setLabel("Linked");
                    builder.setValue(1);
                    t.send(builder.build());
                }

                builder = new HitBuilders.EventBuilder();
                builder.setAction("Subscription");
                builder.setCategory("Active");
                builder.setLabel(preferences.getString(PreferencesFields.KEY_PRODUCT, "free"));
                builder.setValue(1);
                t.send(builder.build());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void ping2(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        try {
            if (System.currentTimeMillis() - preferences.getLong("lastping", 0) > 1000 * 60 * 60 * 24) {
                preferences.edit().putLong("lastping", System.currentTimeMillis()).apply();

                Tracker t = ((VeldatoApplication) context.getApplicationContext()).getDefaultTracker();
                HitBuilders.EventBuilder builder;
                builder = new HitBuilders.EventBuilder();
                builder.setAction("PING");
                if (VeldatoApplication.isAdminApp(context)) {
                    builder.setCategory("No Active");
                    builder.setLabel("Admin");
                    builder.setValue(1);
                    t.send(builder.build());
                } else {
                    builder.setCategory("No Active");
                    builder.setLabel("Linked");
                    builder.setValue(1);
                    t.send(builder.build());
                }

                builder = new HitBuilders.EventBuilder();
                builder.setAction("Subscription");
                builder.setCategory("Expired");
                builder.setLabel(preferences.getString(PreferencesFields.KEY_PRODUCT, "demo"));
                builder.setValue(1);
                t.send(builder.build());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void saveBillingDate(Context context, int dayOfMonth) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        Calendar now = Calendar.getInstance();
        Calendar billingDate = Calendar.getInstance();
        if (now.get(Calendar.DATE) >= dayOfMonth) {
            billingDate.set(Calendar.MONTH, billingDate.get(Calendar.MONTH) + 1);
        }
        billingDate.set(Calendar.DATE, dayOfMonth);
        billingDate.set(Calendar.HOUR_OF_DAY, 0);
        billingDate.set(Calendar.MINUTE, 0);
        billingDate.set(Calendar.SECOND, 0);
        billingDate.set(Calendar.MILLISECOND, 0);
        preferences.edit().putLong("billing_date", billingDate.getTimeInMillis()).apply();
    }

    public static void cleanDatabase(DaoSession mDaoSession) {
        mDaoSession.getAlarmDao().deleteAll();
        mDaoSession.getDialingRuleDao().deleteAll();
        mDaoSession.getCallRegisterDao().deleteAll();
        mDaoSession.getChatContactsDao().deleteAll();
        mDaoSession.getChatMessagesDao().deleteAll();
        mDaoSession.getConsumptionDao().deleteAll();
        mDaoSession.getDataRegisterDao().deleteAll();
        mDaoSession.getDataRegisterDetailDao().deleteAll();
        mDaoSession.getDeviceDao().deleteAll();
        mDaoSession.getDialingRuleDao().deleteAll();
        mDaoSession.getEventDao().deleteAll();
        mDaoSession.getFeeDao().deleteAll();
        mDaoSession.getGeofenceDao().deleteAll();
        mDaoSession.getGeopointDao().deleteAll();
        mDaoSession.getLatestDataDao().deleteAll();
        mDaoSession.getLimitsDao().deleteAll();
        mDaoSession.getMessageDao().deleteAll();
        mDaoSession.getNumbersDefinedDao().deleteAll();
        mDaoSession.getRateDataDao().deleteAll();
        mDaoSession.getRateSmsDao().deleteAll();
        mDaoSession.getRateVoiceDao().deleteAll();
        mDaoSession.getSettingDao().deleteAll();
        mDaoSession.getSmsRegisterDao().deleteAll();
        mDaoSession.getWhiteNumberDao().deleteAll();
        mDaoSession.getUserDao().deleteAll();
    }

    public static boolean postCancelSubscription(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        preferences.getString("email", "");
        String email = preferences.getString("email", "");

        String url = UrlServer.getUrl() +
                SpecialStrings.WS_PATH +
                SpecialStrings.WS_USERS + "/" +
                email +
                SpecialStrings.WS_CANCELED;

        JSONObject json = new JSONObject();

        JSONObject responseData = postRequest(context, url, json);

        boolean result = false;
        try {
            if (responseData.getInt("responsecode") == 200) {
                result = true;
            } else {
                result = false;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    @SuppressWarnings("SameParameterValue")
    public static byte[] hexStringToByteArray(String s) {
        int len = s.length();
        byte[] data = new byte[len / 2];
        for (int i = 0; i < len; i += 2) {
            data[i / 2] = (byte) ((Character.digit(s.charAt(i), 16) << 4)
                    + Character.digit(s.charAt(i + 1), 16));
        }
        return data;
    }

    public static void recover(Context context) {
        int authorizationState = -1;
        int postDeviceState = -1;
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        String emailPref = preferences.getString(PreferencesFields.KEY_EMAIL, "");
        emailPref = emailPref.toLowerCase(Locale.ROOT);
        String passwd = preferences.getString(PreferencesFields.KEY_PASSWD, "");
        if (!emailPref.equals("") && !passwd.equals("")) {
            preferences.edit().putString(PreferencesFields.KEY_EMAIL, emailPref).apply();
            preferences.edit().putString(PreferencesFields.KEY_PASSWD, passwd).apply();

            WebServices webServices = WebServices.getInstance(context);
            preferences.edit().putInt(PreferencesFields.KEY_USER, 1).apply();
            preferences.edit().putBoolean(PreferencesFields.KEY_WS, true).apply();

            authorizationState = webServices.getForcedLoginUserAdmin();
            if (authorizationState == 200) {
                preferences.edit().putInt(PreferencesFields.KEY_REGISTER_STATUS, 1).apply();
                postDeviceState = webServices.postDevice();
                switch (postDeviceState) {
                    case 200:
                    case 201:
                        String email = preferences.getString(PreferencesFields.KEY_EMAIL, "");
                        preferences.edit().putInt(PreferencesFields.KEY_REGISTER_STATUS, 2).apply();
                        preferences.edit().putBoolean(PreferencesFields.KEY_DEMO, false).apply();
                        preferences.edit().putBoolean(PreferencesFields.KEY_BOUGHT, true).apply();
                        String pincode = webServices.getOrganization(email);
                        preferences.edit().putString(PreferencesFields.KEY_PINCODE, pincode).apply();
                        break;
                    default:
                        preferences.edit().putBoolean(PreferencesFields.KEY_WS, false).apply();
                        break;
                }
            } else {
                preferences.edit().putBoolean(PreferencesFields.KEY_WS, false).apply();
            }

            switch (authorizationState) {
                case 401:
                case 400:
                case 404:
                case -1:
                    break;
                case 200:
                    switch (postDeviceState) {
                        case 201:
                        case 200:
                            PreferenceManager.getDefaultSharedPreferences(context).edit()
                                    .remove("requestlogin").apply();
                            break;
                        case 401:
                        case 400:
                        case 404:
                        case -1:
                            break;
                        default:
                            break;
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
