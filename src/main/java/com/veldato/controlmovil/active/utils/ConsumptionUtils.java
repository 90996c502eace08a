/*
 * Downloads the consumption list of a user's device from the web service and upserts each entry
 * locally, keyed by name and device.
 */
package com.veldato.controlmovil.active.utils;

import android.content.Context;

import com.veldato.controlmovil.database.greendao.Consumption;
import com.veldato.controlmovil.database.greendao.ConsumptionDao;
import com.veldato.controlmovil.database.greendao.DaoSession;
import com.veldato.controlmovil.database.greendao.Device;
import com.veldato.controlmovil.database.greendao.DeviceDao;
import com.veldato.controlmovil.database.greendao.User;
import com.veldato.controlmovil.database.greendao.UserDao;
import com.veldato.controlmovil.resources.SpecialStrings;

import de.greenrobot.dao.query.QueryBuilder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Utilidades para el consumo de datos principalmente
 * Obtiene el estado del consumo por dispositivo
 *
 */
public class ConsumptionUtils extends ConsumptionUtilsBASE{
	
	public static boolean getUserConsumptionState(Context context, DaoSession session, int userid){
		boolean success = false;
		QueryBuilder<User> qb = session.getUserDao().queryBuilder();
		// A userid of 0 or less adds no filter, so the first user row found is used.
		if(userid>0){
			qb.where(UserDao.Properties.Id.eq(userid));
		}
		if(qb.buildCount().count()>0){
			User u = qb.list().get(0);
			QueryBuilder<Device> qd = session.getDeviceDao().queryBuilder();
			// User.deviceid points at the local Device key; the server URL needs the device's
			// remote device_id, while the local id is stored on each consumption.
			qd.where(DeviceDao.Properties.Id.eq(u.getDeviceid()));
			if(qd.buildCount().count()>0){
				success = getConsumptionState(context, session, qd.list().get(0).getId(), qd.list().get(0).getDevice_id());
			}
		}
		return success;
	}
	/**
	 * Updates the row with the same name and device, copying alarm, limit, period, service, volume
	 * and type, or inserts c when none exists; always returns 0.
	 */
	public static long insertConsumption(DaoSession session, Consumption c, long deviceid){
		QueryBuilder<Consumption> qb = session.getConsumptionDao().queryBuilder();
		qb.where(ConsumptionDao.Properties.Name.eq(c.getName()), ConsumptionDao.Properties.Deviceid.eq(deviceid));
		if(qb.buildCount().count()>0){
			Consumption c2 = qb.list().get(0);
			c2.setAlarm(c.getAlarm());
			c2.setLimit(c.getLimit());
			c2.setPeriod_at(c.getPeriod_at());
			c2.setService(c.getService());
			c2.setVolume(c.getVolume());
			c2.setType(c.getType());
			session.getConsumptionDao().update(c2);
		}else{
			session.getConsumptionDao().insert(c);
		}
		return 0;
	}
	
	public static boolean getConsumptionState(Context context, DaoSession session, Long id, String deviceid){
		boolean success = false;
		String url = UrlServer.getUrl()+SpecialStrings.WS_PATH+SpecialStrings.WS_DEVICES+"/"+deviceid+SpecialStrings.WS_CONSUMPTION;
		JSONObject object = BasicUtils.getRequest(context, url);
		try {
			if(object.getInt("responsecode") == 200){
				JSONArray array = object.getJSONArray("consumptions");
				for(int i=0; i<array.length(); i++){
					Consumption c = new Consumption();
					c.setDeviceid(id);
					c.setLimit(array.getJSONObject(i).getLong("limit"));
					c.setAlarm(array.getJSONObject(i).getBoolean("alarm"));
					c.setService(array.getJSONObject(i).getInt("service"));
					c.setType(array.getJSONObject(i).getInt("type"));
					c.setVolume(array.getJSONObject(i).getLong("volume"));
					c.setName(array.getJSONObject(i).getString("name"));
					// Server seconds converted to milliseconds.
					c.setPeriod_at(array.getJSONObject(i).getLong("period_at") * 1000l);
					insertConsumption(session, c, id);
				}
				// Reached only after every entry is stored; entries saved before a later parse
				// error remain.
				success = true;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return success;
	}
}
