/*
 * Downloads geolocation events for locally stored users and saves each one with its geopoint.
 * getAllLastEvents walks the User table and calls getLastsEvents for each user to fetch that
 * user's latest events, while getEvents fetches one user's events from a given date. Both fetchers
 * store every event's Geopoint through GeolocationUtils and then pass an Event to insertEvent.
 * insertEvent upserts on the geopoint id, so fetching the same events again overwrites them
 * instead of duplicating them. Nothing is stored unless the user already exists locally.
 */
package com.veldato.controlmovil.active.utils;

import android.content.Context;

import com.veldato.controlmovil.database.greendao.Consumption;
import com.veldato.controlmovil.database.greendao.ConsumptionDao;
import com.veldato.controlmovil.database.greendao.DaoSession;
import com.veldato.controlmovil.database.greendao.Event;
import com.veldato.controlmovil.database.greendao.EventDao;
import com.veldato.controlmovil.database.greendao.Geopoint;
import com.veldato.controlmovil.database.greendao.User;
import com.veldato.controlmovil.database.greendao.UserDao;
import com.veldato.controlmovil.resources.SpecialStrings;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EventUtils {

    /**
     * An event with the same geopoint id is overwritten but keeps its local id and deleted flag,
     * so a deleted mark set locally survives a refresh. The method always returns 0, and the
     * callers ignore that value.
     */
    private static long insertEvent(DaoSession daoSession, Event event) {
        QueryBuilder<Event> qb = daoSession.getEventDao().queryBuilder();
        qb.where(EventDao.Properties.Geopointid.eq(event.getGeopointid()));
        if (qb.buildCount().count() > 0) {
            event.setId(qb.list().get(0).getId());
            event.setDeleted(qb.list().get(0).getDeleted());
            daoSession.getEventDao().update(event);
        } else {
            daoSession.insert(event);
        }
        return 0L;

    }

    /**
     * Returns true once the user is found and every event is parsed, even if the array is empty. A
     * non-200 answer or an unknown email returns false without parsing anything.
     */
    private static boolean getLastsEvents(Context context, DaoSession daoSession, String strUser, Long deviceid) {
        boolean out = false;
        final String url = UrlServer.getUrl() + SpecialStrings.WS_PATH + SpecialStrings.WS_USERS + "/" + strUser + SpecialStrings.WS_LASTS + "/" + SpecialStrings.LIMIT_GEOPOINTS + SpecialStrings.WS_EVENTS;
        JSONObject object = BasicUtils.getRequest(context, url);
        try {
            if (object.getInt("responsecode") == 200) {
                QueryBuilder<User> qb = daoSession.getUserDao().queryBuilder();
                qb.where(UserDao.Properties.Email.eq(strUser));
                if (qb.buildCount().count() > 0) {
                    User user = qb.list().get(0);
                    JSONArray events = object.getJSONArray("events");
                    for (int i = 0; i < events.length(); i++) {
                        JSONObject jsonEvent = events.getJSONObject(i);
                        JSONObject jsonPoint = jsonEvent.getJSONObject("geopoint");

                        // date_at arrives in seconds and is stored in milliseconds, so 1500000000
                        // becomes 1500000000000.
                        long pointDate = jsonPoint.getLong("date_at");
                        pointDate = pointDate * 1000L;

                        Geopoint point = new Geopoint(null,
                                jsonPoint.getDouble("latitude"),
                                jsonPoint.getDouble("longitude"),
                                jsonPoint.getString("address"),
                                pointDate,
                                jsonPoint.getInt("accuracy"),
                                "", 0.0, 0.0, true, 0, user.getDeviceid());

                        Integer percent;
                        if (jsonEvent.isNull("alarmconsumption")) {
                            percent = null;
                        } else {
                            percent = jsonEvent.getJSONObject("alarmconsumption").getInt("percent");
                        }

                        Boolean direction;
                        if (jsonEvent.isNull("direction")) {
                            direction = null;
                        } else {
                            // The value is true for "in" and false for any other value. It is null
                            // when the field is absent or null.
                            direction = jsonEvent.getString("direction").equals("in");
                        }

                        // This must run before the Event is built, because the point is created
                        // with a null id and the event reads point.getId() afterwards.
                        GeolocationUtils.insertGeopoint(daoSession, point);
                        Long consumptionid = null;
                        // When alarmconsumption is missing, getJSONObject throws and this local
                        // catch leaves consumptionid null instead of dropping the event. The match
                        // uses the consumption name and the deviceid argument, which comes from
                        // the User row.
                        try {
                            String name = jsonEvent.getJSONObject("alarmconsumption").getJSONObject("consumption").getString("name");
                            if (name != null) {
                                QueryBuilder<Consumption> qc = daoSession.getConsumptionDao().queryBuilder();
                                qc.where(ConsumptionDao.Properties.Name.eq(name), ConsumptionDao.Properties.Deviceid.eq(deviceid));
                                if (qc.buildCount().count() > 0)
                                {
                                    consumptionid = qc.list().get(0).getId();
                                }
                            }
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                        // geofence is required. Without it the outer catch ends the loop, the
                        // events already stored stay, and the method returns false.
                        JSONObject jsonGeofence = jsonEvent.getJSONObject("geofence");
                        Event event = new Event(null,
                                jsonEvent.getString("type"),
                                percent, direction, false, "", jsonGeofence.getLong("id"),
                                user.getDeviceid(), point.getId(), user.getId(), consumptionid);
                        insertEvent(daoSession, event);
                    }
                    out = true;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return out;
    }

    /**
     * A userid above 0 limits the refresh to that one user. A userid of 0 or less refreshes every
     * stored user.
     */
    public static boolean getAllLastEvents(Context context, DaoSession daoSession, int userid) {
        boolean out = false;

        QueryBuilder<User> qb = daoSession.getUserDao().queryBuilder();
        if (userid > 0) {
            qb.where(UserDao.Properties.Id.eq(userid));
        }
        List<User> users = qb.list();
        for (User user : users) {
            // getLastsEvents is evaluated before out, so the remaining users are still fetched
            // after one succeeds. The result is true if any user succeeded.
            if (getLastsEvents(context, daoSession, user.getEmail(), user.getDeviceid()) || out) {
                out = true;
            }
        }
        return out;
    }

    /**
     * Follows the same flow as getLastsEvents but starts from date, which is given in milliseconds
     * and sent in seconds (1500000000123 becomes 1500000000). The consumption link is always null
     * here, so re-fetching an event through this method clears a link that getLastsEvents had set.
     */
    public static boolean getEvents(Context context, DaoSession daoSession, String strUser, long date) {
        boolean out = false;
        final String url = UrlServer.getUrl() + SpecialStrings.WS_PATH + SpecialStrings.WS_USERS + "/" + strUser + SpecialStrings.WS_DATES + "/" + (date / 1000L) + SpecialStrings.WS_LASTS + "/" + SpecialStrings.LIMIT_GEOPOINTS + SpecialStrings.WS_EVENTS;
        JSONObject object = BasicUtils.getRequest(context, url);
        try {
            if (object.getInt("responsecode") == 200) {
                QueryBuilder<User> qb = daoSession.getUserDao().queryBuilder();
                qb.where(UserDao.Properties.Email.eq(strUser));
                if (qb.buildCount().count() > 0) {
                    User user = qb.list().get(0);
                    JSONArray events = object.getJSONArray("events");
                    for (int i = 0; i < events.length(); i++) {
                        JSONObject jsonEvent = events.getJSONObject(i);
                        JSONObject jsonPoint = jsonEvent.getJSONObject("geopoint");

                        long pointDate = jsonPoint.getLong("date_at");
                        pointDate = pointDate * 1000L;

                        Geopoint point = new Geopoint(null,
                                jsonPoint.getDouble("latitude"),
                                jsonPoint.getDouble("longitude"),
                                jsonPoint.getString("address"),
                                pointDate,
                                jsonPoint.getInt("accuracy"),
                                "", 0.0, 0.0, true, 0, user.getDeviceid());

                        Integer percent;
                        if (jsonEvent.isNull("alarmconsumption")) {
                            percent = null;
                        } else {
                            percent = jsonEvent.getJSONObject("alarmconsumption").getInt("percent");
                        }

                        Boolean direction;
                        if (jsonEvent.isNull("direction")) {
                            direction = null;
                        } else {
                            direction = jsonEvent.getString("direction").equals("in");
                        }

                        GeolocationUtils.insertGeopoint(daoSession, point);

                        JSONObject jsonGeofence = jsonEvent.getJSONObject("geofence");
                        Event event = new Event(null,
                                jsonEvent.getString("type"),
                                percent, direction, false, "", jsonGeofence.getLong("id"),
                                user.getDeviceid(), point.getId(), user.getId(), null);
                        insertEvent(daoSession, event);
                    }
                    out = true;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return out;
    }
}
