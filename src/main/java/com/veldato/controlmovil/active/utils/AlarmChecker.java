/*
 * Turns stored usage records into alarm notifications. Each check method loads the limits for one
 * service code (1 calls, 2 SMS, 3 data), totals the matching usage rows through the greenDAO
 * session, turns the total into a whole percentage of the limit's quantity and walks that limit's
 * alarms. The first enabled alarm whose percentage is strictly exceeded posts a notification, and
 * that alarm and the ones after it are disabled and saved, so those thresholds stay silent on
 * later checks. Every notification opens MainActivity and vibrates.
 */
package com.veldato.controlmovil.active.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;

import com.veldato.controlmovil.MainActivity;
import com.veldato.controlmovil.R;
import com.veldato.controlmovil.VeldatoApplication;
import com.veldato.controlmovil.database.greendao.Alarm;
import com.veldato.controlmovil.database.greendao.CallRegister;
import com.veldato.controlmovil.database.greendao.CallRegisterDao;
import com.veldato.controlmovil.database.greendao.DaoSession;
import com.veldato.controlmovil.database.greendao.DataRegisterDetail;
import com.veldato.controlmovil.database.greendao.DataRegisterDetailDao;
import com.veldato.controlmovil.database.greendao.Limits;
import com.veldato.controlmovil.database.greendao.SmsRegister;
import com.veldato.controlmovil.database.greendao.SmsRegisterDao;

import de.greenrobot.dao.query.QueryBuilder;
import de.greenrobot.dao.query.WhereCondition;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Checks recorded usage against each stored limit and posts a notification when an alarm threshold
 * is passed. The constructor casts the application context to VeldatoApplication, so any other
 * Application class throws ClassCastException.
 */
public class AlarmChecker {

    private Context context;
    private DaoSession session;

    /**
     * Id of the ongoing notification; it differs from the id 1 used by sendNotification, so both
     * can show at once and cancelPermanentNotification removes only this one.
     */
    private int PERMANENT_NOTIFICATION_ID = 2;

    public AlarmChecker(Context context) {
        super();
        this.context = context;
        this.session = ((VeldatoApplication)context.getApplicationContext()).getDaoSession();
    }

    /**
     * Example: quantity 600 and 450 recorded duration give 450/600*100 = 75; an alarm at 70 fires,
     * one at 75 does not because the test is strictly greater.
     */
    public void checkCall() {
        List<Limits> limits = getLimitsByService(1);
        for(Limits limit : limits) {
            double result = (double)getTotalDurationByMultipleTypes(limit.getTypes()) / limit.getQuantity();
            result = result * 100;
            // Truncates rather than rounds: 74.9 becomes 74.
            int percentage = (int) result;
            boolean notify = false;
            List<Alarm> alarms = limit.getLimitalarms();
            for(Alarm alarm : alarms) {
                // Disabled alarms are skipped entirely here, so only enabled alarms after the one
                // that fired get disabled; checkSms and checkData have no such outer test.
                if(alarm.getEnabled()) {
                    // notify allows one notification per limit per pass; the order of
                    // getLimitalarms decides which threshold is reported.
                    if(percentage > alarm.getPercentage() && alarm.getEnabled() && !notify) {
                        sendNotification("Ha consumido " + alarm.getPercentage()+ "% de su limite de voz.");
                        notify = true;
                    }
                    // Runs for the alarm that just fired and, since notify stays true, for each
                    // later alarm in the loop.
                    if(notify) {
                        alarm.setEnabled(false);
                        session.getAlarmDao().update(alarm);
                    }
                }
            }
        }
    }

    /**
     * Same scheme as checkCall, but counts SMS parts, so a message sent in three parts adds 3.
     */
    public void checkSms() {
        List<Limits> limits = getLimitsByService(2);
        for(Limits limit : limits) {
            double result = (double)getTotalSmsByMultipleTypes(limit.getTypes()) / limit.getQuantity();
            result = result * 100;
            int percentage = (int) result;
            boolean notify = false;
            List<Alarm> alarms = limit.getLimitalarms();
            for(Alarm alarm : alarms) {
                if(percentage > alarm.getPercentage() && alarm.getEnabled() && !notify) {
                    sendNotification("Ha consumido " + alarm.getPercentage()+ "% de su limite de sms.");
                    notify = true;
                }
                // Once notify is set, every remaining alarm of this limit is disabled and saved,
                // enabled or not.
                if(notify) {
                    alarm.setEnabled(false);
                    session.getAlarmDao().update(alarm);
                }
            }
        }
    }

    public void checkData() {
        List<Limits> limits = getLimitsByService(3);
        for(Limits limit : limits) {
            // Only the first character of types is read: "3;1" gives 3 (wifi). An empty string
            // throws StringIndexOutOfBoundsException, a non-digit NumberFormatException.
            int type = Integer.parseInt(limit.getTypes().substring(0, 1));
            double result = (double)getTotalDataByType(type) / limit.getQuantity();
            result = result * 100;
            int percentage = (int) result;
            boolean notify = false;
            List<Alarm> alarms = limit.getLimitalarms();
            for(Alarm alarm : alarms) {
                if(percentage > alarm.getPercentage() && alarm.getEnabled() && !notify) {
                    sendNotification("Ha consumido " + alarm.getPercentage() + "% de su limite de datos.");
                    notify = true;
                }
                if(notify) {
                    alarm.setEnabled(false);
                    session.getAlarmDao().update(alarm);
                }
            }
        }
    }

    public void checkCost() {
    }

    /**
     * Sums SMS parts whose number type starts with one of the ';'-separated codes: "1;3" becomes
     * Numbertype LIKE '1%' OR LIKE '3%'. LIKE compares text, so code 1 also matches 10 or 12.
     */
    private int getTotalSmsByMultipleTypes(String types) {
        String typesSplitted[] = types.split(";");
        ArrayList<WhereCondition> whereConditionList = new ArrayList<>();
        if (typesSplitted != null) {
            for (String aTypesSplitted : typesSplitted) {
                WhereCondition whereCondition = SmsRegisterDao.Properties.Numbertype.like(aTypesSplitted + "%");
                whereConditionList.add(whereCondition);
            }
        }
        WhereCondition[] whereConditions = new WhereCondition[whereConditionList.size()];
        whereConditions = whereConditionList.toArray(whereConditions);
        QueryBuilder<SmsRegister> qb = this.session.getSmsRegisterDao().queryBuilder();
        // greenDAO's whereOr takes two conditions plus varargs, so one condition goes through
        // where and the tail past two is passed via copyOfRange. With no conditions (types such as
        // ";") no filter is added and every SMS counts.
        if (whereConditions.length == 1) {
            qb.where(whereConditions[0]);
        } else if (whereConditions.length == 2) {
            qb.whereOr(whereConditions[0], whereConditions[1]);
        } else if (whereConditions.length > 2) {
            qb.whereOr(whereConditions[0], whereConditions[1], Arrays.copyOfRange(whereConditions, 2, whereConditions.length));
        }
        List<SmsRegister> smss = qb.list();
        int totalSms = 0;
        for(SmsRegister sms : smss) {
            totalSms += sms.getParts();
        }
        return totalSms;
    }

    /**
     * Maps a type code to a stored connection type and roaming flag: 1 mobile at home, 2 and 4
     * mobile roaming, 3 wifi. Any other code leaves "" and false, matching only rows stored that
     * way.
     */
    private long getTotalDataByType(int type) {
        String android_type = "";
        boolean roaming = false;
        switch(type) {
            case 1:
                android_type = "mobile";
                roaming = false;
                break;
            case 2:
                android_type = "mobile";
                roaming = true;
                break;
            case 3:
                android_type = "wifi";
                roaming = false;
                break;
            case 4:
                android_type = "mobile";
                roaming = true;
                break;
        }
        QueryBuilder<DataRegisterDetail> qb = this.session.getDataRegisterDetailDao().queryBuilder();
        qb.where(qb.and(DataRegisterDetailDao.Properties.Type.eq(android_type), DataRegisterDetailDao.Properties.Roaming.eq(roaming)));

        List<DataRegisterDetail> datas = qb.list();
        long totalData = 0;
        for(DataRegisterDetail data : datas) {
            // Transmitted and received traffic both count toward the limit.
            totalData += data.getTransmited();
            totalData += data.getReceived();
        }
        return totalData;
    }

    /**
     * Same OR-of-prefixes query as getTotalSmsByMultipleTypes, over call records, summing
     * durations.
     */
    private long getTotalDurationByMultipleTypes(String types) {
        String typesSplitted[] = types.split(";");
        ArrayList<WhereCondition> whereConditionList = new ArrayList<>();
        if (typesSplitted != null) {
            for (String aTypesSplitted : typesSplitted) {
                WhereCondition whereCondition = CallRegisterDao.Properties.Numbertype.like(aTypesSplitted + "%");
                whereConditionList.add(whereCondition);
            }
        }
        WhereCondition[] whereConditions = new WhereCondition[whereConditionList.size()];
        whereConditions = whereConditionList.toArray(whereConditions);
        QueryBuilder<CallRegister> qb = this.session.getCallRegisterDao().queryBuilder();

        if (whereConditions.length == 1) {
            qb.where(whereConditions[0]);
        } else if (whereConditions.length == 2) {
            qb.whereOr(whereConditions[0], whereConditions[1]);
        } else if (whereConditions.length > 2) {
            qb.whereOr(whereConditions[0], whereConditions[1], Arrays.copyOfRange(whereConditions, 2, whereConditions.length));
        }
        List<CallRegister> calls = qb.list();
        int totalDuration = 0;
        for(CallRegister call : calls) {
            totalDuration += call.getDuration();
        }
        return totalDuration;
    }

    private double getTotalCost() {
        double totalCost = 0;
        return totalCost;
    }

    /**
     * Loads every limit and filters in memory; with no limit of this service code the list is
     * empty and the check method does nothing.
     */
    private List<Limits> getLimitsByService(int service) {
        List<Limits> limits = this.session.getLimitsDao().loadAll();
        List<Limits> newLimits = new ArrayList<>();
        for(Limits l : limits)
            if(l.getService() == service) newLimits.add(l);
        return newLimits;
    }

    public void notifyBillingCycleStart() {
        sendNotification(this.context.getResources().getString(R.string.billing_cycle_start_message));
    }

    /**
     * Each call reuses id 1, so a newer message replaces the one shown rather than stacking.
     */
    public void sendNotification(String description) {
        String titleNotification = this.context.getResources().getString(R.string.app_name);
        Intent notIntent = new Intent(context, MainActivity.class);
        // Request code 0 with an equal intent gives the same PendingIntent; FLAG_UPDATE_CURRENT
        // refreshes it instead of creating another.
        PendingIntent contIntent = PendingIntent.getActivity(context, 0, notIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        Notification notification = new NotificationCompat.Builder(context)
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(titleNotification)
                .setContentText(description)
                .setContentIntent(contIntent)
                .build();
        // Assigning replaces any flags the builder set: the notification goes away when tapped,
        // and FLAG_INSISTENT repeats its sound until it is cancelled or opened.
        notification.flags = Notification.FLAG_AUTO_CANCEL | Notification.FLAG_INSISTENT;
        NotificationManagerCompat.from(context).notify(1, notification);
        vibrate(3);
    }

    public void permanentNotification(String description) {
        String titleNotification = this.context.getResources().getString(R.string.app_name);
        Intent notIntent = new Intent(context, MainActivity.class);
        PendingIntent contIntent = PendingIntent.getActivity(context, 0, notIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        Notification notification = new NotificationCompat.Builder(context)
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(titleNotification)
                .setContentText(description)
                .setContentIntent(contIntent)
                .build();
        // Ongoing and without FLAG_AUTO_CANCEL, so it cannot be swiped away and stays after a tap.
        notification.flags = Notification.FLAG_ONGOING_EVENT | Notification.FLAG_INSISTENT;
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
        notificationManager.notify(PERMANENT_NOTIFICATION_ID, notification);
        vibrate(3);
    }

    public void cancelPermanentNotification() {
        String ns = Context.NOTIFICATION_SERVICE;
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(ns);
        mNotificationManager.cancel(PERMANENT_NOTIFICATION_ID);
    }

    /**
     * Manejo de la vibración
     * @param patron patrón de vibración (1, 2 o 3)
     */
    private void vibrate(int patron){
        Vibrator v = (Vibrator) this.context.getSystemService(Context.VIBRATOR_SERVICE);
        int largo = 200;
        int corto = 100;
        // Arrays are {delay, on, off, on} in milliseconds and repeat index -1 plays once: pattern
        // 3 is 200 on, 200 off, 200 on. Values other than 1, 2 or 3 do not vibrate.
        if(patron == 1){
            long patron1[] = {0,corto,corto,corto};
            v.vibrate(patron1, -1);
        }else{
            if(patron == 2){
                long patron1[] = {0,corto,corto,largo};
                v.vibrate(patron1, -1);
            }else{
                if(patron == 3){
                    long patron1[] = {0,largo,largo,largo};
                    v.vibrate(patron1, -1);
                }
            }
        }
    }
}
