/*
 * Pulls dialing rules and call history for the current user from the web service into the local
 * greenDAO database. Each method builds a URL from UrlServer and SpecialStrings paths, fetches
 * JSON through BasicUtils.getRequest and maps array entries to entities. True is returned only
 * after a 200 response has been parsed through; a JSONException is printed and yields false.
 */
package com.veldato.controlmovil.active.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.veldato.controlmovil.database.greendao.CallRegister;
import com.veldato.controlmovil.database.greendao.CallRegisterDao;
import com.veldato.controlmovil.database.greendao.DaoSession;
import com.veldato.controlmovil.database.greendao.Device;
import com.veldato.controlmovil.database.greendao.DialingRule;
import com.veldato.controlmovil.database.greendao.User;
import com.veldato.controlmovil.database.greendao.UserDao;
import com.veldato.controlmovil.resources.SpecialStrings;
import com.veldato.controlmovil.statics.PreferencesFields;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CallUtils extends CallUtilsBASE {

	public static boolean getDialingrules(Context context, DaoSession session){
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        String email = prefs.getString(PreferencesFields.KEY_EMAIL, "");
        boolean issync = false;
		String url = UrlServer.getUrl()+SpecialStrings.WS_PATH+SpecialStrings.WS_USERS+"/"+email+SpecialStrings.WS_DIALING_RULES;
		JSONObject object = BasicUtils.getRequest(context, url);
		try {
			if(object.getInt("responsecode") == 200){
				if(!object.isNull("dialingrules")){
					List <DialingRule> drlist = new ArrayList<DialingRule>();
					JSONArray array = object.getJSONArray("dialingrules");
					for(int i=0; i<array.length(); i++){
						JSONObject jsonDeRulo = array.getJSONObject(i);
						String pattern = "";
						String patternUrl = jsonDeRulo.getString("pattern");
						// %country% becomes the stored country code, 34 if none is saved. Codes
						// starting with 1 are reduced to 1 and every "00" turns into "01":
						// "00%country%6" yields "00346" for 34 but "0116" for 1 or 1809.
						if(patternUrl.contains("%country%")){
							String country = Integer.toString(prefs.getInt(PreferencesFields.KEY_COUNTRY, 34));
							if(country.startsWith("1")){
								pattern = jsonDeRulo.getString("pattern").replace("00", "01");
								pattern = pattern.replace("%country%", "1");
							}else{
								pattern = jsonDeRulo.getString("pattern").replace("%country%", country);
							}
						}else{
							pattern = jsonDeRulo.getString("pattern");
						}
						// A null id lets greenDAO assign the key; roaming arrives as 1 or 0 and
						// becomes a boolean.
						DialingRule dr = new DialingRule(null, jsonDeRulo.getString("name"), pattern, jsonDeRulo.getInt("roaming")==1, 
								jsonDeRulo.getInt("eventtype"), jsonDeRulo.getInt("operatorinfluence"), jsonDeRulo.getInt("zonestart"), 
								jsonDeRulo.getInt("zoneend"), jsonDeRulo.getInt("localroaming"), jsonDeRulo.getInt("ownnet"), 
								jsonDeRulo.getString("billingtype"), -1, -1, -1, -1);
						drlist.add(dr);
					}
					// The table is replaced only when rules arrived, so an empty array keeps the
					// old rules and returns false; a parse error mid-array saves nothing because
					// storage follows the loop.
					if(drlist.size()>0){
						session.getDialingRuleDao().deleteAll();
						session.getDialingRuleDao().insertInTx(drlist);
						issync = true;
					}
					
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return issync;
	}
	
	public static boolean getCallsFromUser(Context context, DaoSession session, long userid){
		long lastdate = 0;
		boolean issync = false;
		QueryBuilder<User> qbuser = session.getUserDao().queryBuilder();
		User user = qbuser.where(UserDao.Properties.Id.eq(userid)).unique();
		Device device = user != null ? user.getUserdevice() : null;
		if(user!=null && device!=null){
			QueryBuilder<CallRegister> gp = session.getCallRegisterDao().queryBuilder();
			
			// Newest stored call for this device; limit(1) keeps unique() from failing on several
			// rows. With no calls, lastdate stays 0 and the whole history is requested.
			CallRegister lastcall = gp.where(CallRegisterDao.Properties.Device_id.eq(device.getDevice_id())).limit(1).orderDesc(CallRegisterDao.Properties.Date_at).unique();
			if(lastcall!=null){
				lastdate = lastcall.getDate_at();
			}
			// Local dates are milliseconds and the server uses seconds, hence /1000 here and *1000
			// on values read back.
			String url = UrlServer.getUrl()+SpecialStrings.WS_PATH+SpecialStrings.WS_DEVICES+"/"+device.getDevice_id()+"/froms/"+lastdate/1000+SpecialStrings.WS_CALLS;
			JSONObject object = BasicUtils.getRequest(context, url);
			try {
				if(object.getInt("responsecode") == 200){
					JSONArray array = object.getJSONArray("calls");
					
					for(int i=0; i<array.length(); i++){
						JSONObject jsonCall = array.getJSONObject(i);
						long calldate = jsonCall.getLong("date_at") * 1000l;
						long periodat = jsonCall.getLong("period_at") * 1000l;
						CallRegister call = new CallRegister(null, calldate, periodat, jsonCall.getString("numberphone"), 
								jsonCall.getInt("duration"), jsonCall.getInt("calltype"), jsonCall.getInt("numbertype"), 
								jsonCall.getBoolean("roaming"), jsonCall.getDouble("cost"), jsonCall.getDouble("latitude"), 
								jsonCall.getDouble("longitude"), jsonCall.getLong("cellid"), jsonCall.getLong("lac"), jsonCall.getInt("mcc"), 
								jsonCall.getInt("mnc"), jsonCall.getString("contact"), device.getDevice_id(), jsonCall.getString("address"), 
								jsonCall.getLong("accuracy"), true);
						
						// Calls already stored with the same date and device are skipped, so
						// repeating the sync adds no duplicate rows.
						QueryBuilder<CallRegister> g = session.getCallRegisterDao().queryBuilder();
						g.where(CallRegisterDao.Properties.Date_at.eq(call.getDate_at()), CallRegisterDao.Properties.Device_id.eq(call.getDevice_id()));
						if(g.buildCount().count()<=0){
							session.insert(call);
						}
					}
					// Set only after the whole array; calls inserted before a JSONException stay
					// stored although false is returned.
					issync = true;
				}
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
		}
		return issync;
	}
}
