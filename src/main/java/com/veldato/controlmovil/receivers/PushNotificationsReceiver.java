package com.veldato.controlmovil.receivers;

import android.app.AlarmManager;
import android.os.AsyncTask;

import com.veldato.controlmovil.R;
import com.veldato.controlmovil.VeldatoApplication;
import com.veldato.controlmovil.active.WebServices;
import com.veldato.controlmovil.database.greendao.Device;
import com.veldato.controlmovil.database.greendao.DeviceDao;
import com.veldato.controlmovil.database.greendao.User;
import com.veldato.controlmovil.database.greendao.UserDao;
import com.veldato.controlmovil.statics.PreferencesFields;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles push messages for this flavour; only option 42 is acted on, and every other option is
 * ignored.
 */
public class PushNotificationsReceiver extends PushNotificationsReceiverBASE {

    @Override
    protected void switcherCasesFlavours() {
        switch (option) {

            case 42:

                // "head" picks the event type (consumption, geofence or icc); "body" is JSON that
                // must hold "username".
                String head = intent.getExtras().getString("head");
                String body = intent.getExtras().getString("body");

                try {
                    // Malformed JSON or a missing key throws JSONException, which is caught below;
                    // the message is then dropped after its stack trace is printed.
                    final JSONObject object = new JSONObject(body);
                    final String user = object.getString("username");

                    QueryBuilder<User> qb = ((VeldatoApplication)context.getApplicationContext()).getDaoSession().getUserDao().queryBuilder();
                    qb.where(UserDao.Properties.Email.eq(user));

                    final String username;

                    Long uid;
                    Long did;
                    // Looks the sender up by email. An unknown sender gets ids 0 and is shown by
                    // the raw username.
                    if (qb.count() > 0)
                    {
                        User u = qb.list().get(0);
                        uid = u.getId();
                        did = u.getDeviceid();

                        // When the stored name is "Name", the raw username is shown instead of
                        // name and surname.
                        if (!u.getName().equals("Name"))
                            username = u.getName() + " " + u.getSurname();
                        else
                            username = user;
                    }
                    else
                    {
                        uid = 0L;
                        did = 0L;
                        username = user;
                    }
                    final Long userid = uid;
                    final Long deviceid = did;


                    if(head.equals("consumption")){

                        int percent = object.getInt("percent");
                        int type = object.getInt("type");
                        int service = object.getInt("service");

                        String name = VeldatoApplication.getTypeName(context, service, type);

                        sendNotificationMessage(username + " " + context.getString(R.string.limit_reached) +
                                " " + name + ": " + percent + "%");

                        //With this request we get all the data and events related to this user
                        if(preferences.getBoolean(PreferencesFields.KEY_WS, false)) {

                            // Network calls run off the main thread and fetch events from the last
                            // hour (now minus INTERVAL_HOUR) for this user.
                            new AsyncTask<Void, Void, Void>() {

                                @Override
                                protected Void doInBackground(Void... params) {
                                    WebServices webService = WebServices.getInstance(context);
                                    webService.getEvents(user, Calendar.getInstance().getTimeInMillis() - AlarmManager.INTERVAL_HOUR);
                                    //We check consumption in case we fall below the margin
                                    webService.getUserConsumptionState(userid.intValue());
                                    return null;
                                }

                            }.execute();
                        }

                    } else if(head.equals("geofence")) {

                        QueryBuilder<Device> qd = ((VeldatoApplication)context.getApplicationContext()).getDaoSession().getDeviceDao().queryBuilder();
                        qd.where(DeviceDao.Properties.Id.eq(deviceid));

                        // The geopoint refresh runs only when the device id exists locally; the
                        // notification below is posted either way.
                        if (qd.buildCount().count() > 0)
                        {
                            final Device d = qd.list().get(0);

                            if(preferences.getBoolean(PreferencesFields.KEY_WS, false))
                            {
                                new AsyncTask<Void, Void, Void>() {


                                    @Override
                                    protected Void doInBackground(Void... params) {
                                        WebServices webService = WebServices.getInstance(context);
                                        webService.getEvents(user, Calendar.getInstance().getTimeInMillis() - AlarmManager.INTERVAL_HOUR);
                                        webService.getLastsGeopoint(d);
                                        return null;
                                    }

                                }.execute();
                            }
                        }

                        sendNotificationMessage(username + " " + context.getString(R.string.location), 4, userid.intValue());
                    } else if (head.equals("icc")) {

                        // The events are fetched only while the KEY_WS preference is on; the
                        // SIM-change notification is sent regardless.
                        if(preferences.getBoolean(PreferencesFields.KEY_WS, false))
                        {
                            new AsyncTask<Void, Void, Void>() {


                                @Override
                                protected Void doInBackground(Void... params) {
                                    WebServices webService = WebServices.getInstance(context);
                                    webService.getEvents(user, Calendar.getInstance().getTimeInMillis() - AlarmManager.INTERVAL_HOUR);

                                    return null;
                                }

                            }.execute();
                        }

                        sendNotificationMessage(username + " " + context.getString(R.string.sim_changed), 5, userid.intValue());
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                break;

            default:
                break;

        }
    }

}
