package com.veldato.controlmovil.billing;

import android.content.Context;

import com.veldato.controlmovil.R;
import com.veldato.controlmovil.VeldatoApplication;
import com.veldato.controlmovil.database.greendao.Alarm;
import com.veldato.controlmovil.database.greendao.DaoSession;
import com.veldato.controlmovil.database.greendao.DialingRule;
import com.veldato.controlmovil.database.greendao.Limits;
import com.veldato.controlmovil.database.greendao.RateData;
import com.veldato.controlmovil.database.greendao.RateDataDao;
import com.veldato.controlmovil.database.greendao.RateSms;
import com.veldato.controlmovil.database.greendao.RateSmsDao;
import com.veldato.controlmovil.database.greendao.RateVoice;
import com.veldato.controlmovil.database.greendao.RateVoiceDao;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RatesManagement{
	private DaoSession session;
	private Context ctx;
	
	public RatesManagement(Context cnt){
		ctx = cnt;
		// The application context must be a VeldatoApplication, or this cast throws.
		session = ((VeldatoApplication) ctx.getApplicationContext()).getDaoSession();
	}
	public void rebilling(){
	}
	public void setVoiceRates(long voiceBonus, double voiceEstablishment, double voiceCosts, int blockTime){
		List<RateVoice> rates = new ArrayList<RateVoice>();
		// Every rule's billing type must start with a digit from 1 to 7. An empty type, a
		// non-digit or a digit out of range makes the grouping below throw.
		List<DialingRule> dialingrules = session.getDialingRuleDao().loadAll();
		// los rates para las llamadas que se van a listar
		String [] types= new String[]{";",";",";",";",";",";",";"};
		int dtc;
		
	    /*
	     *  agrupa cada regla de marcado segun el primer digito de su tipo
	     */
		for(DialingRule rule:dialingrules ){
			//obtiene el primer digito del tipo de la regla
			dtc = Integer.parseInt(rule.getBillintType().substring(0,1));
			//guarda cada regla segun su tipo
			types[dtc-1] += rule.getBillintType()+";";
		}
		/*
		 * crea cada uno de los rates dependiendo de su tipo
		 * llamadas nacionales y propias tienen dos rates 
		 * uno con bono que se acaba para luego recobrar el otro sin bono
		 * 
		 * las demas solo uno pues no tienen bono
		 */
		for (String type : types){
			if(!type.equals("")){
				// Each slot builds up as ';' plus 'type;' for each rule, so rules "11" and "12"
				// give ";11;12;". Only the slot for first digit 1 starts with ';1'.
				if(type.startsWith(";1")){
					// The bonus row has priority 1 and the bonus minutes as its limit. The
					// priority-1000 row added after it has limit -1 and receives the cost once the
					// bonus is used up.
					RateVoice rate = new RateVoice(null,(double) 0,1,
							(double) 0,-1,-1,(double)-1,-1,0L,-1,-1,
							-1,-1,0L,
							(double) 0, type,1);
					rate.setLimitminutes(voiceBonus);
					rate.setBlock(blockTime);
					rates.add(rate);
				}
				RateVoice rate = new RateVoice(null,(double) 0,1,
						(double) 0,-1,-1,(double)-1,-1,-1L,-1,-1,
						-1,-1,0L,
						(double) 0, type,1000);
				rate.setBlock(blockTime);
				rates.add(rate);
			}
		}
		
		//borra la tabla tambien borra los rates guardados previamente
		session.getRateVoiceDao().deleteAll();
		// The delete and insert replace the whole table, so each call rebuilds every voice rate
		// from scratch.
		session.getRateVoiceDao().insertInTx(rates);
		// The after-bonus cost is written through a query on the table, so this has to run after
		// the insert.
		setVoiceCostAfterBonus(voiceEstablishment,voiceCosts);
	}
	
	private void setVoiceCostAfterBonus(double voiceEstablishment, double voiceCosts){
		
		 QueryBuilder<RateVoice> qb = session.getRateVoiceDao().queryBuilder();
		 // Only the first priority-1000 row whose types start with ';1' gets the cost. With no
		 // such row, nothing changes.
		 qb.where(RateVoiceDao.Properties.Priority.eq(1000),RateVoiceDao.Properties.Typenumbers.like(";1%"));
		 if(qb.buildCount().count()>0){
			 RateVoice voice = qb.list().get(0);
			 voice.setEstablishment(voiceEstablishment);
			 voice.setCostblock(voiceCosts);
			 voice.setPriority(1000);
			 voice.setLimitminutes(-1L);
			 session.getRateVoiceDao().update(voice);
		 }
	}
	
	/**
	 * Uses the same grouping rule as voice, so billing types must start with 1 to 7.
	 */
	public void setSmsRates(long limitsms,double costsms){
		List<RateSms> rateSms = new ArrayList<RateSms>();
		List<DialingRule> dialingrules = session.getDialingRuleDao().loadAll();
		// los rates por tipo de llamada
		String [] types= new String[]{";",";",";",";",";",";",";"};
		int dts;
		// agrupa cada regla de marcado segun su tipo
		for(DialingRule rule:dialingrules ){
			// agarra el primer digito y lo usa como indice
			dts = Integer.parseInt(rule.getBillintType().substring(0,1));
			types[dts-1] += rule.getBillintType()+";";
		}
		// Slot 6 is replaced, so SMS rules whose type starts with 7 are dropped. The new value has
		// no leading ';', so it never gets a bonus row.
		types[6] = "81;82;83;84";
		//crea los rates de cada tipo, con bono solo para las nacionales
		for (String type : types){
			if(!type.equals("")){
				if(type.startsWith(";1")){
					RateSms rateSm = new RateSms(null,-1,(double) 0,(double)-1,-1,1,0L,-1,-1,type,0L);
					rateSm.setLimitsms(limitsms);
					rateSms.add(rateSm);
				}
				
				RateSms rateSm = new RateSms(null,-1,(double) 0,(double)-1,-1,1000,-1L,-1,-1,type,0L);
				rateSms.add(rateSm);
			}
		}
		session.getRateSmsDao().deleteAll();
		session.getRateSmsDao().insertInTx(rateSms);
		setSmsCostAfterBonus(costsms);
	}
	private void setSmsCostAfterBonus(double costsms){
		 QueryBuilder<RateSms> qb = session.getRateSmsDao().queryBuilder();
		 qb.where(RateSmsDao.Properties.Priority.eq(1000),RateSmsDao.Properties.Typenumbers.like(";1%"));
		 qb.orderAsc(RateSmsDao.Properties.Priority);
		 if(qb.buildCount().count()>0){
			 RateSms sms =  qb.list().get(0);
			 sms.setCostsms(costsms);
			 sms.setLimitsms(-1L);
			 session.getRateSmsDao().update(sms);
		 }
	}
	public void setDataRates(long kbdata, double costblock){
		List<RateData> rateData = new ArrayList<RateData>();
		//crea los rates por tipo de data
		for(int i=1; i<5;i++){
			// One priority-1000 row is created for each of the data types "1" to "4".
			RateData rate = new RateData(null,-1,1048576L,(double) 0,(double) 0,-1,-1L,-1,-1,-1,Integer.toString(i),1000,0L);
			rateData.add(rate);
		}
		// rate con bono para el tipo 1
		RateData rate = new RateData(null,-1,1048576L,(double) 0,(double) 0,-1,-1L,-1,-1,-1,"1",1,0L);
		rate.setLimitdata(kbdata);
		rateData.add(rate);
		session.getRateDataDao().deleteAll();
		session.getRateDataDao().insertInTx(rateData);
		setDataCostAfterBonus(costblock);
	}
	
	private void setDataCostAfterBonus(double costblock){
		 QueryBuilder<RateData> qb = session.getRateDataDao().queryBuilder();
		 // Of the rows built above, '1%' matches only type "1", so its priority-1000 row gets the
		 // cost.
		 qb.where(RateDataDao.Properties.Priority.eq(1000), RateDataDao.Properties.Datatypes.like("1%"));
		 qb.orderAsc(RateDataDao.Properties.Priority);
		 if(qb.buildCount().count()>0){
			 RateData data =  qb.list().get(0);
			 data.setCostblock(costblock);
			 data.setLimitdata(-1L);
			 session.getRateDataDao().update(data);
		 }
	}
	
	public void setLimitsVoice(long limit,long limitLocal){
		session.getLimitsDao().deleteAll();
		// A local limit above zero splits voice into a '12;' row and a '11;' row. Zero or less
		// keeps a single '1;' row.
		if(limitLocal>0){
			Limits limitVoice = new Limits(null,ctx.getResources().getString(R.string.indistinto),1,1,(double)limit,"12;");
			Limits limitLocalVoice = new Limits(null,ctx.getResources().getString(R.string.same_operator),1,1,(double)limitLocal,"11;");			
			session.getLimitsDao().insert(limitVoice);
			session.getLimitsDao().insert(limitLocalVoice);
		}else{
			Limits limitVoice = new Limits(null,ctx.getResources().getString(R.string.national),1,1,(double)limit,"1;");
			session.getLimitsDao().insert(limitVoice);
		}
	}
	public void setLimitsSmsData(long smsLimit, long dataLimit){
		
		// This method does not clear the table, so call it after setLimitsVoice. In the other
		// order, setLimitsVoice deletes these SMS and data limits.
		Limits limitSms = new Limits(null,ctx.getResources().getString(R.string.national),2,1,(double)smsLimit,"1;");		
		Limits limitData = new Limits(null,ctx.getResources().getString(R.string.national),3,1,(double)dataLimit,"1;");
		session.getLimitsDao().insert(limitSms);
		session.getLimitsDao().insert(limitData);
	}
	public void setLimits(long limitVoice,long limitSms, long dataLimit){ 
		session.getLimitsDao().deleteAll();
		Limits limitVon = new Limits(null,ctx.getResources().getString(R.string.national),1,1,(double)limitVoice,"1;");
		Limits limitSmson = new Limits(null,ctx.getResources().getString(R.string.national),2,1,(double)limitSms,"1;");		
		Limits limitData = new Limits(null,ctx.getResources().getString(R.string.national),3,1,(double)dataLimit,"1;");
		
		session.getLimitsDao().insert(limitVon);
		session.getLimitsDao().insert(limitSmson);
		session.getLimitsDao().insert(limitData);
	}
	
	
	public void setLimitsCC(long voicelimit,long voiceEqualLimit, long smsLimit, long dataLimit){ 
		session.getLimitsDao().deleteAll();
		if(voiceEqualLimit>0){
			Limits limitVoice = new Limits(null,ctx.getResources().getString(R.string.indistinto),1,1,(double)voicelimit,"12;");
			Limits limitEqualVoice = new Limits(null,ctx.getResources().getString(R.string.same_operator),1,1,(double)voiceEqualLimit,"11;");			
			session.getLimitsDao().insert(limitVoice);
			session.getLimitsDao().insert(limitEqualVoice);
		}else{
			Limits limitVoice = new Limits(null,ctx.getResources().getString(R.string.national),1,1,(double)voicelimit,"1;");
			session.getLimitsDao().insert(limitVoice);
		}
		
		Limits limitSms = new Limits(null,ctx.getResources().getString(R.string.national),2,1,(double)smsLimit,"1;");		
		Limits limitData = new Limits(null,ctx.getResources().getString(R.string.national),3,1,(double)dataLimit,"1;");
		
		session.getLimitsDao().insert(limitSms);
		session.getLimitsDao().insert(limitData);
	}

	public void setVoiceRatesCC(long nationlimit,long localVoiceLimit, double voiceEstablishment, double voiceCosts, int blockTime){
		List<RateVoice> rates = new ArrayList<RateVoice>();
		List<DialingRule> dialingrules = session.getDialingRuleDao().loadAll();
		// los rates para las llamadas que se van a listar
		String [] types= null;
		int dtc;
		
	    /*
	     *  agrupa cada regla de marcado segun su tipo; con bono para el mismo operador
	     *  las nacionales se separan segun su segundo digito
	     */
		if(localVoiceLimit<1){
			types = new String[]{";",";",";",";",";",";",";"};
			for(DialingRule rule:dialingrules ){
				//obtiene el primer digito del tipo de la regla
				dtc = Integer.parseInt(rule.getBillintType().substring(0,1));
				types[dtc-1] += rule.getBillintType()+";";
			}	
		}else{
			// Eight slots: two for the national split plus one for each first digit from 2 to 7.
			types = new String[]{";",";",";",";",";",";",";",";"};
			for(DialingRule rule:dialingrules ){
				//obtiene el primer digito del tipo de la regla
				dtc = Integer.parseInt(rule.getBillintType().substring(0,1));
				if(dtc == 1){
					// A type 1x is placed by its second digit, so "11" goes to slot 0 and "12" to
					// slot 1. The digit x must be from 1 to 8.
					String dialingtype = rule.getBillintType().substring(1,2);
					dtc = Integer.parseInt(dialingtype);
					types[dtc-1] += rule.getBillintType()+";";	
				}else{
					// Other first digits move up one slot because slots 0 and 1 hold the national
					// split. For example, "3x" lands in slot 3, and a first digit of 8 or more
					// overflows the array.
					types[dtc] += rule.getBillintType()+";";	
				}
				
			}
			
		}
		/*
		 * crea cada uno de los rates dependiendo de su tipo
		 * llamadas nacionales y propias tienen dos rates 
		 * uno con bono que se acaba para luego recobrar el otro sin bono
		 * 
		 * las demas solo uno pues no tienen bono
		 */
		for (String type : types){
			if(!type.equals("")){
				if(localVoiceLimit>0){
					// ';11' gets the same-operator limit and ';12' gets the national limit, each
					// as its own priority-1 row.
					if(type.startsWith(";11")){
						RateVoice rate = new RateVoice(null,(double) 0,1,
								(double) 0,-1,-1,(double)-1,-1,0L,-1,-1,
								-1,-1,0L,
								(double) 0, type,1);
						rate.setLimitminutes(localVoiceLimit);
						rate.setBlock(blockTime);
						rates.add(rate);
						}
						
						if(type.startsWith(";12")){
							RateVoice rate = new RateVoice(null,(double) 0,1,
									(double) 0,-1,-1,(double)-1,-1,0L,-1,-1,
									-1,-1,0L,
									(double) 0, type,1);
							rate.setLimitminutes(nationlimit);
							rate.setBlock(blockTime);
							rates.add(rate);	
						}
				}else{
					if(type.startsWith(";1")){
					RateVoice rate = new RateVoice(null,(double) 0,1,
							(double) 0,-1,-1,(double)-1,-1,0L,-1,-1,
							-1,-1,0L,
							(double) 0, type,1);
							rate.setLimitminutes(nationlimit);
							rate.setBlock(blockTime);
							rates.add(rate);}
					}
				
				RateVoice rate = new RateVoice(null,(double) 0,1,
						(double) 0,-1,-1,(double)-1,-1,-1L,-1,-1,
						-1,-1,0L,
						(double) 0, type,1000);
				rate.setBlock(blockTime);
				rates.add(rate);
			}
		}
		
		//borra la tabla tambien borra los rates guardados previamente
		session.getRateVoiceDao().deleteAll();
		session.getRateVoiceDao().insertInTx(rates);
		setVoiceCostAfterBonusCC(voiceEstablishment,voiceCosts);
	}
	
	private void setVoiceCostAfterBonusCC(double voiceEstablishment, double voiceCosts){
		
		 QueryBuilder<RateVoice> qb = session.getRateVoiceDao().queryBuilder();
		 // ';1%' matches both the ';11' and ';12' slots, and each of their rows gets the cost.
		 qb.where(qb.and(RateVoiceDao.Properties.Priority.eq(1000),RateVoiceDao.Properties.Typenumbers.like(";1%")));
		 for(RateVoice voice : qb.list()){
			 voice.setEstablishment(voiceEstablishment);
			 voice.setCostblock(voiceCosts);
			 voice.setPriority(1000);
			 voice.setLimitminutes(-1L);
			 session.getRateVoiceDao().update(voice);
		 }
	}
	
	public void setSmsRatesCC(long limitsms,double costsms){
		List<RateSms> rateSms = new ArrayList<RateSms>();
		List<DialingRule> dialingrules = session.getDialingRuleDao().loadAll();
		// los rates por tipo de llamada
		String [] types= new String[]{"",";",";",";",";",";",";"};
		int dts;
		// agrupa cada regla de marcado segun su tipo
		Arrays.fill(types, ";");
		for(DialingRule rule:dialingrules ){
			// agarra el primer digito y lo usa como indice
			dts = Integer.parseInt(rule.getBillintType().substring(0,1));
			types[dts-1] += rule.getBillintType()+";";
		}
		types[6] = "81;82;83;84";
		//crea los rates de cada tipo, con bono solo para las nacionales
		for (String type : types){
			if(!type.equals("")){
				if(type.startsWith(";1")){
					RateSms rateSm = new RateSms(null,-1,(double) 0,(double)-1,-1,1,0L,-1,-1,type,0L);
					rateSm.setLimitsms(limitsms);
					rateSms.add(rateSm);
				}
				
				RateSms rateSm = new RateSms(null,-1,(double) 0,(double)-1,-1,1000,-1L,-1,-1,type,0L);
				rateSms.add(rateSm);
			}
		}
		session.getRateSmsDao().deleteAll();
		session.getRateSmsDao().insertInTx(rateSms);
		setSmsCostAfterBonusCC(costsms);
	}
	private void setSmsCostAfterBonusCC(double costsms){
		 QueryBuilder<RateSms> qb = session.getRateSmsDao().queryBuilder();
		 qb.where(qb.and(RateSmsDao.Properties.Priority.eq(1000),RateSmsDao.Properties.Typenumbers.like(";1%")));
		 qb.orderAsc(RateSmsDao.Properties.Priority);
		 if(qb.buildCount().count()>0){
			 RateSms sms =  qb.list().get(0);
			 sms.setCostsms(costsms);
			 sms.setLimitsms(-1L);
			 session.getRateSmsDao().update(sms);
		 }
	}
	public void setDataRatesCC(long kbdata, double costblock){
		List<RateData> rateData = new ArrayList<RateData>();
		//crea los rates por tipo de data
		for(int i=1; i<5;i++){
			RateData rate = new RateData(null,-1,1048576L,(double) 0,(double) 0,-1,-1L,-1,-1,-1,Integer.toString(i),1000,0L);
			rateData.add(rate);
		}
		// rate con bono para el tipo 1
		RateData rate = new RateData(null,-1,1048576L,(double) 0,(double) 0,-1,-1L,-1,-1,-1,"1",1,0L);
		rate.setLimitdata(kbdata);
		rateData.add(rate);
		session.getRateDataDao().deleteAll();
		session.getRateDataDao().insertInTx(rateData);
		setDataCostAfterBonusCC(costblock);
	}

    public void setDefaultAlarms(){
        // Clearing first stops repeated calls from duplicating alarms.
        session.getAlarmDao().deleteAll();

        List<Alarm> alarmList = new ArrayList<>();
        // This reads the stored limits, so run it after the limit setters. Limits with a quantity
        // of zero or less get no alarms.
        List<Limits> limitsList = session.getLimitsDao().loadAll();
        for(Limits limit:limitsList){
            if(limit.getQuantity()>0){
                // Three alarms are created for each limit, at 75, 85 and 100, each tied to that
                // limit's id.
                alarmList.add(new Alarm(null, limit.getService(), 75, true, limit.getId()));
                alarmList.add(new Alarm(null, limit.getService(), 85, true, limit.getId()));
                alarmList.add(new Alarm(null, limit.getService(), 100, true, limit.getId()));
            }
        }
        session.getAlarmDao().insertInTx(alarmList);
    }

	private void setDataCostAfterBonusCC(double costblock){
		 QueryBuilder<RateData> qb = session.getRateDataDao().queryBuilder();
		 qb.where(qb.and(RateDataDao.Properties.Priority.eq(1000), RateDataDao.Properties.Datatypes.like("1%")));
		 qb.orderAsc(RateDataDao.Properties.Priority);
		 if(qb.buildCount().count()>0){
			 RateData data =  qb.list().get(0);
			 data.setCostblock(costblock);
			 data.setLimitdata(-1L);
			 session.getRateDataDao().update(data);
		 }
	}
	
}
