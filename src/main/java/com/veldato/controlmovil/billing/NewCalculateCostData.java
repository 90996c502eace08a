package com.veldato.controlmovil.billing;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.veldato.controlmovil.VeldatoApplication;
import com.veldato.controlmovil.database.greendao.DaoSession;
import com.veldato.controlmovil.database.greendao.DataRegister;
import com.veldato.controlmovil.database.greendao.DataRegisterDao;
import com.veldato.controlmovil.database.greendao.DataRegisterDetail;
import com.veldato.controlmovil.database.greendao.DataRegisterDetailDao;
import com.veldato.controlmovil.database.greendao.RateData;
import com.veldato.controlmovil.database.greendao.RateDataDao;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.Calendar;
import java.util.List;

public class NewCalculateCostData {
	
	private Context context;
	private DataRegisterDetail data;
	private DaoSession session;
	
	
	
	/**
	 * Leaves data and session null, so handleData needs the two-argument constructor.
	 */
	public NewCalculateCostData() {}
	
	public NewCalculateCostData(Context con, DataRegisterDetail data) {
		this.context = con;
		this.data = data;
		
		// The application context must be a VeldatoApplication, or this cast throws.
		session = ((VeldatoApplication) context.getApplicationContext()).getDaoSession();
	}
	
	/**
	 * Maps mobile or other traffic, without or with roaming, to types 1 to 4.
	 */
	private int defineType(){
		int type = -1;
		if(data.getType().equals("mobile")){
			if(!data.getRoaming()) type = 1;
			else type = 2;
		} else {
			if(!data.getRoaming()) type = 3;
			else type = 4;
		}
		return type;
	}
	
	public void handleData() {
		int type = defineType();
		List<RateData> rates = getRateDataByType(type);
		
		// Sent and received bytes count together against the rate. Detail rows store this sum in
		// transmited and leave received at 0.
		long dataToRate = data.getTransmited() + data.getReceived();
		// The sample's own timestamp, not the clock, serves as "now" for every period check below.
		long currentTimeMillis = data.getDate_at();
		
		Calendar start = Calendar.getInstance();
		start.setTimeInMillis(currentTimeMillis);
		//recorrermos cada tarifa
		for(RateData rd : rates){
			//obtenemos el ultimo registro
			String datatypes = rd.getDatatypes().replace(";", "");
			// Builds the register type by gluing the rate's datatypes, with semicolons removed, to
			// its priority. For example, "1;" with priority 2 gives 12. This overwrites the type
			// from defineType for the rest of the loop only, because the no-rate branch below runs
			// only when the loop never ran.
			type = Integer.parseInt(datatypes + rd.getPriority());
			int typeWithoutPriority = Integer.parseInt(datatypes);
			DataRegister dr = getLastDataRegisterForType(type);
			//si la limitdate es mayor a 0
			if(rd.getLimitdate() > 0){
				//comprobamos si se excede o no
				
				if(((dr.getTransmited() + dataToRate) >= (rd.getBlock()))
						|| ((dr.getPeriod_start_at()+(rd.getLimitdate()*1000L)) < currentTimeMillis && dataToRate > 0)){
					long restToBlock = (dr.getTransmited() + dataToRate);
					//excede
					// Limitdatetype 1 sets its own, hour-aligned period below.
					if(rd.getLimitdatetype() != 1){
						//comprobamos si ya se habia establecido period start
						if(dr.getPeriod_start_at() < 1) dr.setPeriod_start_at(currentTimeMillis);
						//comprobamos si ya se habia establecido period_end
						if(dr.getPeriod_end_at() < 1) dr.setPeriod_end_at(((rd.getLimitdate()*1000L) + currentTimeMillis));
						else dr.setPeriod_end_at(currentTimeMillis);
					} else {
						long starttime = currentTimeMillis;
						// Windows of a day or more (86400 s) start on the whole hour.
						if(rd.getLimitdate() >= 86400){
							start.setTimeInMillis(currentTimeMillis);
							start.set(Calendar.MINUTE, 0);
							start.set(Calendar.SECOND, 0);
							start.set(Calendar.MILLISECOND, 0);
							starttime = start.getTimeInMillis();
						}
						
						if(dr.getPeriod_start_at() < 1) dr.setPeriod_start_at(starttime);
						//comprobamos si ya se habia establecido period_end
						if(dr.getPeriod_end_at() < 1) dr.setPeriod_end_at((rd.getLimitdate()*1000L) + starttime);
						else dr.setPeriod_end_at(starttime);
					}
					long dataInc = 0;
					double costInc = 0;
					if(restToBlock>rd.getBlock()) {
						dataInc = rd.getBlock()-dr.getTransmited();
						restToBlock-=rd.getBlock();
						dr.setTransmited(rd.getBlock());
					} else {						
						dataInc = restToBlock - dr.getTransmited();
						dr.setTransmited(restToBlock);
						restToBlock = 0;
					}
					
					dr.setType(type);
					//calculamos el costo
					costInc = dr.getCost();
					// The register cost becomes a flat costblock. costInc is the rise over the old
					// cost, floored at 0.
					dr.setCost(rd.getCostblock());
					costInc = dr.getCost() - costInc;
					if(costInc<0) costInc = 0;
					// beforeid and id differ only when insert created a new register. In that case
					// a fresh detail row is written instead of adding to the current hour's row.
					long beforeid = (dr.getId() == null)?-1:dr.getId();
					long id = (dr.getId() == null)?-1:dr.getId();
					if(dr.getId() == null) id = session.getDataRegisterDao().insert(dr);
					else session.getDataRegisterDao().update(dr);
					if(beforeid == id) {
						//si es la misma id
						//insertamos detail
						handleDataDetail(data, dataInc, costInc, id, currentTimeMillis,false, typeWithoutPriority);
					} else {
						//es otra id
						//insertamos detail
						handleDataDetail(data, dataInc, costInc, id, currentTimeMillis,true,typeWithoutPriority);
					}
					// The overflow past the first block is split into whole blocks plus a
					// remainder, each booked at costblock. For example, transmited 80, dataToRate
					// 270 and block 100 give 20 in the first block, then 100, 100 and 50. When
					// everything fit, restToBlock is 0 and no blocks follow.
					int bloques = (int) Math.ceil((double)restToBlock/(double)rd.getBlock());
					if(bloques > 0){						
						for(int j=0;j<bloques;j++){
							long currentBlock = 0;
							if(restToBlock>rd.getBlock()) {
								currentBlock = rd.getBlock();
								restToBlock-=rd.getBlock();
							} else {
								currentBlock = restToBlock;
							}
							long sdr= (dr.getId() == null)?-1:dr.getId();
							if(dr.getId() == null) sdr = session.getDataRegisterDao().insert(dr);
							else session.getDataRegisterDao().update(dr);
							//insertamos detail
							handleDataDetail(data, currentBlock, rd.getCostblock(), sdr, currentTimeMillis, true, typeWithoutPriority);
						}
					}
					//salimos del loop
					return;
				} else {
					// Inside an open window, traffic is added at no extra cost.
					if(dr.getPeriod_end_at() > currentTimeMillis && dataToRate > 0) {
						dr.setTransmited(dr.getTransmited() + dataToRate);						
						dr.setType(type);
						long beforeid = (dr.getId() == null)?-1:dr.getId();
						long id = (dr.getId() == null)?-1:dr.getId();
						if(dr.getId() == null) id = session.getDataRegisterDao().insert(dr);
						else session.getDataRegisterDao().update(dr);
						if(beforeid == id) {
							//si es la misma
							//insertamos detail
							handleDataDetail(data, dataToRate, 0, id, currentTimeMillis,false,typeWithoutPriority);
							//salimos del loop
							return;
						} else {
							//es otra id
							//insertamos detail
							handleDataDetail(data, dataToRate, 0, id, currentTimeMillis,true,typeWithoutPriority);
							//salimos del loop
							return;
						}
					}
				}
			} else {
				// A limitdata of -1 means unlimited and goes to the else branch.
				if(rd.getLimitdata() > -1){
					//comprobamos si no se excedio el limite data demondao
					if(rd.getLimitdata()>dr.getTransmited()){
						//si (el dato transmitido mas el dato demandado) < (al dato contratado)
						if(rd.getLimitdata() > (dr.getTransmited() + dataToRate)){
							dr.setTransmited(dr.getTransmited() + dataToRate);
							//calculamos el costo
							double costInc = dr.getCost();
							// Cost is whole blocks started times costblock. For example, 250
							// bytes, block 100 and costblock 0.5 give 3 × 0.5 = 1.5.
							dr.setCost((Math.ceil((double)dr.getTransmited()/(double)rd.getBlock())) * rd.getCostblock());
							costInc = dr.getCost() - costInc;
							if(costInc<0) costInc = 0;
							dr.setType(type);
							//comprobamos si ya se habia establecido period start
							if(dr.getPeriod_start_at() < 1) dr.setPeriod_start_at(currentTimeMillis);
							//comprobamos si ya se habia establecido period_end
							if(dr.getPeriod_end_at() < 1) dr.setPeriod_end_at(getPeriod());
							long beforeid = (dr.getId() == null)?-1:dr.getId();
							long id = (dr.getId() == null)?-1:dr.getId();
							if(dr.getId() == null) id = session.getDataRegisterDao().insert(dr);
							else session.getDataRegisterDao().update(dr);
							if(beforeid == id) {
								//si es la misma
								//insertamos detail
								handleDataDetail(data, dataToRate, costInc, id, currentTimeMillis,false,typeWithoutPriority);
								//salimos del loop
								return;
							} else {
								//es otra id
								//insertamos detail
								handleDataDetail(data, dataToRate, costInc, id, currentTimeMillis,true,typeWithoutPriority);
								//salimos del loop
								return;
							}
						} else {
							//si se excede el limite
							//registramos en el registro la diferencia
							dataToRate = ((dr.getTransmited() + dataToRate) - rd.getLimitdata());
							//el nuevo dato
							long dataInc = (rd.getLimitdata() - dr.getTransmited());
							dr.setTransmited(dr.getTransmited() + dataInc);
							//actualizamos el costo
							double costInc = dr.getCost();
							dr.setCost((Math.ceil((double)rd.getLimitdata()/(double)rd.getBlock())) * rd.getCostblock());
							costInc = dr.getCost() - costInc;
							if(costInc<0) costInc = 0;
							dr.setType(type);
							// Closes the register's period at this sample once the limit is used
							// up.
							dr.setPeriod_end_at(currentTimeMillis);
							long beforeid = (dr.getId() == null)?-1:dr.getId();
							long id = (dr.getId() == null)?-1:dr.getId();
							if(dr.getId() == null) id = session.getDataRegisterDao().insert(dr);
							else session.getDataRegisterDao().update(dr);
							if(beforeid == id) {
								//si es la misma
								//insertamos detail
								handleDataDetail(data, dataInc, costInc, id, currentTimeMillis,false,typeWithoutPriority);								
							} else {
								//es otra id
								//insertamos detail
								handleDataDetail(data, dataInc, costInc, id, currentTimeMillis,true,typeWithoutPriority);								
							}
						}
					}
				} else {
					//si el limit data es ilimitado solo se acumula el dato y se calcula el costo
					if(dataToRate>0){
						//comprobamos si ya se habia establecido period start
						if(dr.getPeriod_start_at() < 1) dr.setPeriod_start_at(currentTimeMillis);
						//comprobamos si ya se habia establecido period_end
						if(dr.getPeriod_end_at() < 1) dr.setPeriod_end_at(getPeriod());
						dr.setTransmited(dr.getTransmited() + dataToRate);
						//obtenemos el costo
						double costInc = dr.getCost();
						dr.setCost(Math.ceil((double)dr.getTransmited()/(double)rd.getBlock()) * rd.getCostblock());
						costInc = dr.getCost() - costInc;
						if(costInc<0) costInc = 0;
						dr.setType(type);
						long beforeid = (dr.getId() == null)?-1:dr.getId();
						long id = (dr.getId() == null)?-1:dr.getId();
						if(dr.getId() == null) id = session.getDataRegisterDao().insert(dr);
						else session.getDataRegisterDao().update(dr);
						if(beforeid == id) {
							//si es la misma
							//insertamos detail
							handleDataDetail(data, dataToRate, costInc, id, currentTimeMillis,false,typeWithoutPriority);
							//salimos del loop
							return;
						} else {
							//es otra id
							//insertamos detail
							handleDataDetail(data, dataToRate, costInc, id, currentTimeMillis,true,typeWithoutPriority);
							//salimos del loop
							return;
						}
					}
				}
			}
		}
		
		// With no matching rate, the traffic is still recorded, at no cost, under the type from
		// defineType.
		if(rates.size()==0 && dataToRate>0){
			DataRegister dr = getLastDataRegisterForType(type);
			//comprobamos si ya se habia establecido period start
			if(dr.getPeriod_start_at() < 1) dr.setPeriod_start_at(currentTimeMillis);
			//comprobamos si ya se habia establecido period_end
			if(dr.getPeriod_end_at() < 1) dr.setPeriod_end_at(getPeriod());
			dr.setType(type);
			dr.setTransmited(dr.getTransmited()+dataToRate);
			long beforeid = (dr.getId() == null)?-1:dr.getId();
			long id = (dr.getId() == null)?-1:dr.getId();
			if(dr.getId() == null) id = session.getDataRegisterDao().insert(dr);
			else session.getDataRegisterDao().update(dr);
			if(beforeid == id) {
				//si es la misma
				//insertamos detail
				handleDataDetail(data, dataToRate, 0, id, currentTimeMillis,false,type);
				
			} else {
				//es otra id
				//insertamos detail
				handleDataDetail(data, dataToRate, 0, id, currentTimeMillis,true,type);
				
			}
		}
	}
	
	private List<RateData> getRateDataByType(int type){
		QueryBuilder<RateData> qb = session.getRateDataDao().queryBuilder();
		// This is a substring match, so type 1 matches any datatypes text containing "1", such as
		// "1;3;". Rates come back in ascending priority, so the cheapest priority is tried first.
		qb.where(RateDataDao.Properties.Datatypes.like("%"+type+"%"));
		qb.orderAsc(RateDataDao.Properties.Priority);
		return qb.list();
	}
	
	private DataRegister getLastDataRegisterForType(int type){
		QueryBuilder<DataRegister> qb = session.getDataRegisterDao().queryBuilder();
		qb.where(DataRegisterDao.Properties.Type.eq(type));
		qb.orderDesc(DataRegisterDao.Properties.Id);
		DataRegister dr;
		if(qb.list().size()>0){
			dr = qb.list().get(0);
		} else {
			// The placeholder has a null id, so the caller inserts it as a new register. Its
			// period fields are below 1, so the period gets set on first use.
			dr = new DataRegister(null, -1, 0L, (long)-1, (long)-1, (double)0);
		}
		return dr;
	}
	
	/**
	 * Returns midnight of the day after the stored billing date, one month earlier. For example, a
	 * billing date of 15 March gives 16 February 00:00 local time. If billing_date is absent, 1 ms
	 * is used.
	 */
	private long getPeriod(){
		SharedPreferences sps = PreferenceManager.getDefaultSharedPreferences(context);
		long bildate = sps.getLong("billing_date", 1);
		Calendar start = Calendar.getInstance();
		start.setTimeInMillis(bildate);
		start.set(Calendar.DATE, start.get(Calendar.DATE)+1);
		start.set(Calendar.MONTH, start.get(Calendar.MONTH)-1);		
		start.set(Calendar.HOUR_OF_DAY, 0);
		start.set(Calendar.MINUTE, 0);
		start.set(Calendar.SECOND, 0);
		start.set(Calendar.MILLISECOND, 0);		
		return start.getTime().getTime();
	}
	
		
	/**
	 * Detail rows are bucketed per register and per hour. date_at is the hour start, and
	 * datecreation_at is the first sample time.
	 */
	private void handleDataDetail(DataRegisterDetail data, long dataInc, double costInc, 
			long id, long currentTimeMillis, boolean newRegister, int type){
		Calendar start = Calendar.getInstance();
		start.setTimeInMillis(currentTimeMillis);
		start.set(Calendar.MINUTE, 0);
		start.set(Calendar.SECOND, 0);
		start.set(Calendar.MILLISECOND, 0);
		long currentHour = start.getTimeInMillis();
		System.out.println("Current "+currentHour+" -  curr "+currentTimeMillis);
		if(newRegister){
			DataRegisterDetail drt = new DataRegisterDetail();
			drt.setCellid(data.getCellid());
			drt.setDate_at(currentHour);
			drt.setDatecreation_at(currentTimeMillis);
			drt.setIddata(id);
			drt.setLac(data.getLac());
			drt.setDevice_id(data.getDevice_id());
			drt.setLatitude(data.getLatitude());
			drt.setLongitude(data.getLongitude());
			drt.setAddress(data.getAddress());
			drt.setAccuracy(data.getAccuracy());
			drt.setMcc(data.getMcc());
			drt.setMnc(data.getMnc());
			drt.setReceived(0L);
			drt.setTransmited(dataInc);
			drt.setSync(false);
			drt.setRoaming(data.getRoaming());
			drt.setType(data.getType());
			drt.setDatatype(type);
			if(drt.getId() == null) session.getDataRegisterDetailDao().insert(drt);
			else session.getDataRegisterDetailDao().update(drt);
		} else {
			// Adds to the latest row of this register for this hour. Without one, a placeholder
			// with a null id is inserted below.
			DataRegisterDetail drt = getLatestDataRegisterByIdAndDate(id,currentHour);
			drt.setCellid(data.getCellid());
			drt.setDate_at(currentHour);
			if(drt.getDatecreation_at() < 1) drt.setDatecreation_at(currentTimeMillis);
			drt.setIddata(id);
			drt.setLac(data.getLac());
			drt.setDevice_id(data.getDevice_id());
			// A sample at 0,0 keeps the location already stored on the row.
			if(data.getLatitude() != 0 || data.getLongitude() != 0){
				drt.setLatitude(data.getLatitude());
				drt.setLongitude(data.getLongitude());
				drt.setAddress(data.getAddress());
				drt.setAccuracy(data.getAccuracy());
			}
			drt.setMcc(data.getMcc());
			drt.setMnc(data.getMnc());
			drt.setReceived(0L);
			long transmited = drt.getTransmited() + dataInc;
			// Never stores a negative byte count.
			if(transmited < 0) transmited = 0;
			drt.setTransmited(transmited);
			drt.setSync(false);
			drt.setRoaming(data.getRoaming());
			drt.setType(data.getType());
			drt.setDatatype(type);
			if(drt.getId() == null) session.getDataRegisterDetailDao().insert(drt);
			else session.getDataRegisterDetailDao().update(drt);
		}
	}
		
	/**
	 * Never returns null. With no match it returns a new detail with a null id, nothing
	 * transmitted yet and -1 or empty fields.
	 */
	private DataRegisterDetail getLatestDataRegisterByIdAndDate(long id, long currentHour){
		DataRegisterDetail data = null;
		QueryBuilder<DataRegisterDetail> q = session.getDataRegisterDetailDao().queryBuilder();
		q.where(DataRegisterDetailDao.Properties.Iddata.eq(id),
				DataRegisterDetailDao.Properties.Date_at.eq(currentHour));
		q.orderDesc(DataRegisterDetailDao.Properties.Id);
		if(q.list().size()>0){
			data = q.list().get(0);
		}
		//creamos data como predeterminado para evitar nullpointers cuando no haya
		//registros
		if(data == null)
			data = new DataRegisterDetail(null, (long)-1, (long)-1,
					(long)-1, "", (long)-1, (long)-1, 0L, (long)-1,
					 false, "", -1, -1, -1., -1., "", -1, 0., (long)-1, false);
		return data;
	}
	
}
