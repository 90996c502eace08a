/*
 * Prices one CallRegister against the RateVoice tariffs and can write the result onto the call.
 * setCost selects the rates whose type list holds the call's number type and walks them by
 * ascending priority. For each rate it rounds the remaining call up to the rate's block and draws
 * from any capped allowance, so a call can fall through to later rates. getCostCall prices each
 * share, and setCost adds the shares up. The elapsed time of every rate it bills is saved through
 * the shared DaoSession as it goes, so each priced call uses up allowance that later calls then
 * lack.
 */
package com.veldato.controlmovil.billing;

import android.content.Context;
import android.preference.PreferenceManager;

import com.veldato.controlmovil.VeldatoApplication;
import com.veldato.controlmovil.database.greendao.CallRegister;
import com.veldato.controlmovil.database.greendao.DaoSession;
import com.veldato.controlmovil.database.greendao.RateVoice;
import com.veldato.controlmovil.database.greendao.RateVoiceDao;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.Iterator;
import java.util.List;

public class CalculateCostCall {

    private Context context;
    private DaoSession session;
    int index;
    boolean next;

    private CallRegister call;

    /**
     * Leaves call, context and session unset; setCost needs an instance built by the two-argument
     * constructor.
     */
    public CalculateCostCall(){

    }

    public CalculateCostCall(CallRegister call, Context context){
        this.call = call;
        next = false;
        this.context = context;
        session = ((VeldatoApplication) context.getApplicationContext()).getDaoSession();
        index = 0;
    }

    /**
     * Prices only call type 1, or type 0 when the IncomingCalls preference is on or the call is
     * roaming. Any other call, or a call with no matching rate, gets 0. Rate usage is saved even
     * when updateCost is false. After an exception, the cost summed up to that point is still
     * applied.
     */
    public CallRegister setCost(boolean updateCost){
        double cost = 0;
        long durationMinutes = call.getDuration();
        // Only the first rate that bills part of the call adds its establishment charge.
        boolean first = true;
        try {
            boolean in = false;
            if(PreferenceManager.getDefaultSharedPreferences(context).getBoolean("IncomingCalls", false) || call.getRoaming())
                in = true;
            if(call.getCalltype() == 1 || (call.getCalltype() == 0 && in)){
                QueryBuilder<RateVoice> qb = session.getRateVoiceDao().queryBuilder();
                // The call's type must appear between two semicolons in the stored Typenumbers
                // text to match.
                qb.where(RateVoiceDao.Properties.Typenumbers.like("%;" + call.getNumbertype() + ";%"));
                qb.orderAsc(RateVoiceDao.Properties.Priority);
                List<RateVoice> rates = qb.list();
                if(!rates.isEmpty()){
                    for (Iterator<RateVoice> iterator = rates.iterator(); iterator.hasNext(); ) {
                        RateVoice rate = iterator.next();
                        double block = rate.getBlock();
                        // Rounds the part of the call that earlier rates left unbilled up to whole
                        // blocks. For example, block 60 and 61 seconds give 60 * ceil(61/60.0) = 120.
                        long duration = Double.valueOf(block * Math.ceil(durationMinutes / block)).intValue();
                        // Capped and uncapped rates alike are applied only when period is -1; any
                        // other rate is skipped by continue.
                        if(rate.getLimitminutes() != -1){
                            if(rate.getPeriod() == -1){
                                if(rate.getElapsedtime() + duration <= rate.getLimitminutes()){
                                    rate.setElapsedtime(rate.getElapsedtime() + duration);
                                    session.getRateVoiceDao().update(rate);
                                    cost += getCostCall(first ? rate.getEstablishment() : 0, rate.getMinduration(), rate.getBlock(), rate.getCostblock(), duration);
                                    first = false;
                                    break;
                                }else{
                                    // Only part of the call fits. The rest of the cap is marked
                                    // used and billed here, and the loop moves to the next rate
                                    // with what is left of the call; a cap already used up is
                                    // skipped.
                                    long rest = rate.getLimitminutes() - rate.getElapsedtime();
                                    if(rest > 0){
                                        // Example: limit 100, elapsed 80, block 60, and 61 seconds
                                        // rounded to 120. That exceeds the 20 left, so 20 is
                                        // billed here and 100 carries to the next rate.
                                        durationMinutes = duration - rest;
                                        rate.setElapsedtime(rate.getElapsedtime() + rest);
                                        session.getRateVoiceDao().update(rate);
                                        cost += getCostCall(first ? rate.getEstablishment() : 0, rate.getMinduration(), rate.getBlock(), rate.getCostblock(), rest);
                                        first = false;
                                        continue;
                                    }else{
                                        continue;
                                    }
                                }
                            }
                            continue;
                        }else{
                            // An uncapped rate takes all that remains of the call and ends the
                            // walk.
                            if(rate.getPeriod() == -1){
                                rate.setElapsedtime(rate.getElapsedtime() + duration);
                                session.getRateVoiceDao().update(rate);
                                cost += getCostCall(first ? rate.getEstablishment() : 0, rate.getMinduration(), rate.getBlock(), rate.getCostblock(), duration);
                                first = false;
                                break;
                            }
                            continue;
                        }
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        if(updateCost)
            call.setCost(cost);
        return call;
    }

    /**
     * Adds to the establishment charge est one price prec for each started block of bloque seconds
     * beyond the first demora seconds; a call shorter than demora pays est alone. Example: est
     * 0.5, demora 0, bloque 60, prec 0.1 and 120 seconds give 0.5 + 2 * 0.1 = 0.7.
     */
    private double getCostCall(double est, int demora, double bloque, double prec, long duration){
        if(duration >= demora)			//Si la duración es mayor que los segundos de demora
        {
            double a = (Math.ceil((duration - Math.max(demora, 0))/bloque));
            a =  a * prec;
            est =  est + a;
        }
        return est;
    }

}
