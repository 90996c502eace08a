/*
 * Prices one SmsRegister as its number of parts times the per-message cost of a RateSms chosen by
 * its number type. setCost asks getRateSms for the rate. getRateSms reads candidates through
 * getRateSmsByType, and for a capped rate it uses getNumSmsByTypes to total the parts already
 * recorded for that rate's number types. Any exception while pricing is logged, and the register
 * comes back with its cost unchanged.
 */
package com.veldato.controlmovil.billing;

import android.content.Context;

import com.veldato.controlmovil.VeldatoApplication;
import com.veldato.controlmovil.database.greendao.DaoSession;
import com.veldato.controlmovil.database.greendao.RateSms;
import com.veldato.controlmovil.database.greendao.RateSmsDao;
import com.veldato.controlmovil.database.greendao.SmsRegister;
import com.veldato.controlmovil.database.greendao.SmsRegisterDao;
import com.veldato.controlmovil.resources.Log;

import de.greenrobot.dao.query.QueryBuilder;
import de.greenrobot.dao.query.WhereCondition;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CalculateCostSms {

    Context context;
    boolean next;
    private SmsRegister sms;
    private DaoSession session;

    public CalculateCostSms(){

    }

    public CalculateCostSms(Context context, SmsRegister smss){
        this.context = context;
        next = false;
        sms = smss;
        session = ((VeldatoApplication) context.getApplicationContext()).getDaoSession();
    }

    public SmsRegister setCost(boolean updateCost){
        try{
            RateSms rateSms = getRateSms(sms.getNumbertype().intValue());
            if(updateCost){
                sms.setCost(sms.getParts().intValue() * rateSms.getCostsms());
            }
        }catch (Exception e){
            Log.e("Unable to billing sms: " + e.getMessage());
            e.printStackTrace();
        }
        return sms;
    }

    /**
     * Takes the first rate, in query order, whose limitsms is negative, or positive and not yet
     * reached by the parts already sent; rates with limit 0 are passed over. When none qualifies,
     * a new RateSms is returned. Example: with limit 100, 99 parts sent picks the rate and 100
     * moves on to the next one.
     */
    private RateSms getRateSms(int type){
        RateSms rate = new RateSms();
        List<RateSms> rates = getRateSmsByType(type);
        if(rates.size() > 0){
            for (int i = 0; i < rates.size(); i++) {
                if(rates.get(i).getLimitsms() != 0){
                    if(rates.get(i).getLimitsms() <= 0){
                        rate = rates.get(i);
                        break;
                    }
                    int allNumSms = getNumSmsByTypes(rates.get(i).getTypenumbers());
                    if(allNumSms < rates.get(i).getLimitsms()){
                        rate = rates.get(i);
                        break;
                    }
                }
            }
        }
        return rate;
    }
    private List<RateSms> getRateSmsByType(int numbertype) {
        QueryBuilder<RateSms> qb = session.getRateSmsDao().queryBuilder();
        // Typenumbers is a ';'-delimited list such as ";11;12;" or "81;82;83;84". Wrapped in ';',
        // "%;11;%" matches type 11 and not type 1 or 111.
        qb.where(new WhereCondition.StringCondition("';' || " + RateSmsDao.Properties.Typenumbers.columnName + " || ';' LIKE ?", "%;" + numbertype + ";%"));
        return qb.list();
    }
    /**
     * Sums the parts of every SmsRegister whose number type is any of the listed types. For
     * ";11;12;" the split gives "", "11" and "12", so the query matches type 11 or 12. If no types
     * remain after the first element, reading the first condition throws, and setCost catches and
     * logs that.
     */
    private int getNumSmsByTypes(String types){
        String[] sp = types.split(";");
        int num;
        ArrayList<WhereCondition> wc = new ArrayList<>();
        if(sp != null){
            // The first element is the empty text before the leading ';'
            for (int i = 1; i < sp.length; i++) {
                wc.add(SmsRegisterDao.Properties.Numbertype.eq(sp[i]));
            }
        }
        WhereCondition[] whereConditions = new WhereCondition[wc.size()];
        whereConditions = wc.toArray(whereConditions);
        QueryBuilder<SmsRegister> qb = session.getSmsRegisterDao().queryBuilder();
        if(whereConditions.length == 1){
            qb.where(whereConditions[0]);
        }else{
            // whereOr takes two conditions plus varargs, so the third and later ones are passed as
            // the copied tail of the array.
            qb.whereOr(whereConditions[0], whereConditions[1], Arrays.copyOfRange(whereConditions, 2, whereConditions.length));
        }
        List<SmsRegister> smss = qb.list();
        num = 0;
        for (SmsRegister sms : smss){
            num += sms.getParts();
        }
        return num;
    }
}
