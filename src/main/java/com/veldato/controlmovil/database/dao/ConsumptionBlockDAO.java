/*
 * Builds display blocks that set usage against a quota for voice (service 1), SMS (service 2) and
 * data (service 3). getAllInterface walks the configured limits for each service, totals the
 * matching call, SMS and data records from the shared greenDAO session, and appends one block per
 * limit. getLimitsByUser instead turns the stored Consumption rows of one user's device into
 * blocks. Both methods fill the same consumptions vector and return that vector itself;
 * getLimitsByUser clears it first, while getAllInterface only appends.
 */
package com.veldato.controlmovil.database.dao;

import android.content.Context;

import com.veldato.controlmovil.R;
import com.veldato.controlmovil.VeldatoApplication;
import com.veldato.controlmovil.database.dto.ConsumptionBlockDTO;
import com.veldato.controlmovil.database.greendao.CallRegister;
import com.veldato.controlmovil.database.greendao.CallRegisterDao;
import com.veldato.controlmovil.database.greendao.Consumption;
import com.veldato.controlmovil.database.greendao.ConsumptionDao;
import com.veldato.controlmovil.database.greendao.DaoSession;
import com.veldato.controlmovil.database.greendao.DataRegisterDetail;
import com.veldato.controlmovil.database.greendao.DataRegisterDetailDao;
import com.veldato.controlmovil.database.greendao.Limits;
import com.veldato.controlmovil.database.greendao.SmsRegister;
import com.veldato.controlmovil.database.greendao.SmsRegisterDao;
import com.veldato.controlmovil.database.greendao.User;
import com.veldato.controlmovil.database.greendao.UserDao;
import com.veldato.controlmovil.resources.Version;

import de.greenrobot.dao.query.QueryBuilder;
import de.greenrobot.dao.query.WhereCondition;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.TimeUnit;

public class ConsumptionBlockDAO {

	/**
	 * Taken once from the application in the constructor; every query in this class goes through
	 * it.
	 */
	private DaoSession session;
	private Context context;
	/**
	 * Output buffer shared by both public methods, so a vector returned earlier changes when
	 * either method is called again on this instance.
	 */
	private Vector<ConsumptionBlockDTO> consumptions;

	public ConsumptionBlockDAO(Context context) {
		this.context = context;
		consumptions = new Vector<ConsumptionBlockDTO>();
		// The cast requires the application context to be a VeldatoApplication, otherwise the
		// constructor throws ClassCastException.
		session = ((VeldatoApplication) context.getApplicationContext())
				.getDaoSession();
	}

	/**
	 * Blocks come out in voice, SMS, data order; because nothing is cleared here, a second call on
	 * the same instance adds a second set after the first.
	 */
	public Vector<ConsumptionBlockDTO> getAllInterface() {
		setVoiceBlocks();
		setSmsBlocks();
		setDataBlocks();
		return consumptions;
	}

	public Vector<ConsumptionBlockDTO> getLimitsByUser(int userid) {
		// Stays -1 when no user has this id, so the consumption query below then filters on device
		// id -1.
		int deviceid = -1;
		QueryBuilder<User> qb = session.getUserDao().queryBuilder();
		qb.where(UserDao.Properties.Id.eq(userid));
		if (qb.count() > 0)
			deviceid = qb.list().get(0).getDeviceid().intValue();
		QueryBuilder<Consumption> qd = session.getConsumptionDao()
				.queryBuilder();
		qd.where(ConsumptionDao.Properties.Deviceid.eq(deviceid));
		// Sorting by service then type keeps each service's blocks together in the result.
		qd.orderAsc(ConsumptionDao.Properties.Service,
				ConsumptionDao.Properties.Type);
		List<Consumption> registers = qd.list();
		// Clearing here means the result holds only this user's rows, even after an earlier
		// getAllInterface call.
		consumptions.clear();
		for (Consumption c : registers) {
			// A row becomes a block when it has usage or a positive limit, or when its name ends
			// in "1"; other rows are skipped.
			if (c.getVolume() > 0 || c.getLimit() > 0 || c.getName().endsWith("1")) {
				String titleOne = "", titleTwo = "", strQuantity = "";
				double dblQuantity = c.getLimit();
				int percentage = -1;
				int iconHeader = R.drawable.ic_data;
				int iconBody = R.drawable.ic_data;
				String name = VeldatoApplication.getTypeName(context,
						c.getService(), c.getType());
				// Percentage stays -1 when there is no positive limit, and it can exceed 100 once
				// usage passes the limit; for example, a volume of 300 against a limit of 600
				// gives 50.
				if (dblQuantity > 0) {
					percentage = (int) ((c.getVolume() / (double) c.getLimit()) * 100);
				}

				switch (c.getService()) {
				case 1:
					iconHeader = R.drawable.ic_phone;
					iconBody = R.drawable.ic_phone;

					titleTwo = getDuration(c.getVolume());
					// The int cast applies before the division, so this is integer division: a
					// limit of 150 seconds shows as 2 minutes.
					strQuantity = ((int) dblQuantity / 60)
							+ " "
							+ context.getResources().getString(
									R.string.minute_short);
					break;
				case 2:
					iconHeader = R.drawable.ic_sms;
					iconBody = R.drawable.ic_sms;

					titleTwo = c.getVolume()
							+ " "
							+ context.getResources().getString(R.string.sms);
					strQuantity = ((int) dblQuantity) + " "
							+ context.getResources().getString(R.string.sms);
					break;
				case 3:
					iconHeader = R.drawable.ic_data;
					iconBody = R.drawable.ic_data;

					// Dividing by 1024 twice scales the volume to the MB unit shown next to it.
					titleTwo = (c.getVolume() / 1024 / 1024)
							+ " "
							+ context.getResources().getString(R.string.mb);
					strQuantity = ((int) (dblQuantity / 1048576)) + " "
							+ context.getResources().getString(R.string.mb);
					break;
				}
				ConsumptionBlockDTO consumption = new ConsumptionBlockDTO(
						iconHeader, iconBody, name, titleOne, titleTwo,
						strQuantity, percentage, c.getService(),
						Integer.toString(c.getType()));
				consumptions.add(consumption);
			}
		}
		return consumptions;
	}

	private void setDataBlocks() {
		Version version = new Version(context);
		// One block per data limit; its types field lists the type codes whose traffic is added
		// together.
		for (Limits limit : getLimitsByService(3)) {
			int iconHeader, iconBody;
			
			// The icon depends on whether the limit's name equals the localized wifi string.
			if(limit.getName().equals(context.getResources().getString(R.string.wifi))){
				iconHeader = R.drawable.ic_wifi;
			} else {
				iconHeader = R.drawable.ic_data;
			}   		
			
			if(limit.getName().equals(context.getResources().getString(R.string.wifi))){
				iconBody = R.drawable.ic_wifi;
			} else {
				iconBody = R.drawable.ic_data;
			}  
			
			String strTypes = limit.getTypes();
			
			String title = version.getTitleByCountry(limit.getName(), 3);
			long totalData = 0;
			// Each semicolon-separated entry goes through Integer.parseInt, so an empty or
			// non-numeric entry throws NumberFormatException, and a code listed twice is counted
			// twice.
			String[] typs = strTypes.split(";");
			if (typs.length > 0) {
				for (String s : typs) {
					int t = Integer.parseInt(s);
					totalData += getTotalDataByType(t);
				}
			}
			String titleOne = "";
			double dblQuantity = limit.getQuantity();
			int percentage = -1;
			if (dblQuantity > 0) {
				// Computed on the raw byte total before it is scaled down below; for example,
				// 5242880 bytes against a quota of 10485760 gives 50, and the total then shows as
				// 5 MB.
				percentage = (int) ((totalData / dblQuantity) * 100);
			}
			// Integer division truncates, so 1572864 bytes shows as 1 MB.
			totalData = totalData / 1048576;
			String titleTwo = totalData
					+ " "
					+ context.getResources().getString(R.string.mb);
			String strQuantity = ((int) (dblQuantity / 1048576)) + " "
					+ context.getResources().getString(R.string.mb);
			ConsumptionBlockDTO consumption = new ConsumptionBlockDTO(
					iconHeader, iconBody, title, titleOne, titleTwo,
					strQuantity, percentage, 3, limit.getTypes());
			consumptions.add(consumption);
		}
	}

	/**
	 * Maps a type code to an interface name and a roaming flag, then totals the records that match
	 * both values; codes outside 1 to 4 keep the empty name and false.
	 */
	private long getTotalDataByType(int type) {
		String inter = "";
		boolean roaming = false;
		switch (type) {
		case 1:
			inter = "mobile";
			roaming = false;
			break;
		case 2:
			inter = "mobile";
			roaming = true;
			break;
		case 3:
			inter = "wifi";
			roaming = false;
			break;
		case 4:
			inter = "mobile";
			roaming = true;
			break;
		}

		QueryBuilder<DataRegisterDetail> qb = session
				.getDataRegisterDetailDao().queryBuilder();
		qb.where(qb.and(DataRegisterDetailDao.Properties.Type.eq(inter),
				DataRegisterDetailDao.Properties.Roaming.eq(roaming)));
		List<DataRegisterDetail> datas = qb.list();
		long total = 0;
		for (DataRegisterDetail data : datas) {
			// Sent and received bytes both count toward the total.
			total += data.getTransmited() + data.getReceived();
		}
		return total;
	}
	
	
	private void setSmsBlocks() {
		Version version = new Version(context);
		for (Limits limit : getLimitsByService(2)) {
			int iconHeader = R.drawable.ic_sms;
			int iconBody = R.drawable.ic_sms;
			String title = version.getTitleByCountry(limit.getName(), 2);
			// The limit's semicolon-separated types select which SMS records are counted.
			int totalSms = getTotalSmsByMultipleTypes(limit.getTypes());
			
			String titleOne = "";
			String titleTwo = totalSms
					+ " "
					+ context.getResources().getString(R.string.sms);
			double dblQuantity = limit.getQuantity();
			int percentage = -1;
			if (dblQuantity > 0) {
				// For example, 25 messages against a quota of 100 gives 25.
				percentage = (int) (totalSms / dblQuantity * 100);
			}
			String strQuantity = ((int) dblQuantity) + " "
					+ context.getResources().getString(R.string.sms);
			ConsumptionBlockDTO consumption = new ConsumptionBlockDTO(
					iconHeader, iconBody, title, titleOne, titleTwo,
					strQuantity, percentage, 2, limit.getTypes());
			consumptions.add(consumption);
		}
	}

	/**
	 * Each type becomes a prefix match on Numbertype, so "1;2" selects numbers whose type starts
	 * with 1 or with 2.
	 */
	private int getTotalSmsByMultipleTypes(String types) {
		String[] splitted = types.split(";");
		ArrayList<WhereCondition> whereConditions = new ArrayList<WhereCondition>();
		if (splitted != null) {
			for (String aSplitted : splitted) {
				whereConditions
						.add(SmsRegisterDao.Properties.Numbertype.like(aSplitted
								+ "%"));
			}
		}
		WhereCondition[] conditionsArray = new WhereCondition[whereConditions
				.size()];
		conditionsArray = whereConditions.toArray(conditionsArray);
		QueryBuilder<SmsRegister> qb = session.getSmsRegisterDao()
				.queryBuilder();
		// The number of conditions decides the call: whereOr takes two fixed conditions plus
		// varargs, so a single condition goes through where instead.
		if(conditionsArray.length == 1) {
			qb.where(conditionsArray[0]);
		} else if (conditionsArray.length == 2) {
			qb.whereOr(conditionsArray[0], conditionsArray[1]);
		} else if (conditionsArray.length > 2) {
			qb.whereOr(conditionsArray[0], conditionsArray[1],
					Arrays.copyOfRange(conditionsArray, 2,
							conditionsArray.length));
		}
		List<SmsRegister> registers = qb.list();
		int count = 0;
		for (SmsRegister sms : registers) {
			// Parts are summed rather than rows counted, so a message sent in three parts counts
			// as three.
			count += sms.getParts();
		}
		return count;
	}
	
	
	private void setVoiceBlocks() {
		Version version = new Version(context);
		for (Limits limit : getLimitsByService(1)) {
			int iconHeader = R.drawable.ic_phone;
			int iconBody = R.drawable.ic_phone;
			// The call count and the total duration are built with the same filter, so both
			// describe the same set of calls.
			int totalCalls = getTotalCallsByMultipleTypes(limit.getTypes());//call
			long totalDuration = getTotalDurationByMultipleTypes(limit.getTypes());
			String titleOne = totalCalls
					+ " "
					+ context.getResources().getString(R.string.calls);
			// The call count is put in front of the localized title as well as in titleOne.
			String title = totalCalls + " " + version.getTitleByCountry(limit.getName(), 1);
			String titleTwo = getDuration(totalDuration);
			double dblQuantity = limit.getQuantity();
			int percentage = -1;
			if (dblQuantity > 0) {
				// Duration and quota are both in seconds here; 1800 seconds against a quota of
				// 3600 gives 50.
				percentage = (int) ((totalDuration / dblQuantity) * 100);
			}
			// A quota of 3600 seconds shows as 60 minutes.
			String strQuantity = ((int) (dblQuantity / 60))
					+ " "
					+ context.getResources().getString(R.string.minutes_abb);
			ConsumptionBlockDTO consumption = new ConsumptionBlockDTO(
					iconHeader, iconBody, title, titleOne, titleTwo,
					strQuantity, percentage, 1, limit.getTypes());
			consumptions.add(consumption);
		}
	}

	/**
	 * Selects calls with Calltype 1 whose Numbertype starts with any of the listed types, and adds
	 * up their durations.
	 */
	private long getTotalDurationByMultipleTypes(String types) {
		String[] splitted = types.split(";");
		ArrayList<WhereCondition> whereConditions = new ArrayList<WhereCondition>();
		// the call type condition goes first so the number types are OR-ed together
		whereConditions.add(CallRegisterDao.Properties.Calltype.eq(1));
		if (splitted != null) {
			for (String aSplitted : splitted) {
				whereConditions
						.add(CallRegisterDao.Properties.Numbertype.like(aSplitted
								+ "%"));
			}
		}
		WhereCondition[] conditionsArray = new WhereCondition[whereConditions
				.size()];
		conditionsArray = whereConditions.toArray(conditionsArray);
		QueryBuilder<CallRegister> qb = session.getCallRegisterDao()
				.queryBuilder();
		// With one type there are exactly two conditions, and where combines them with AND.
		if (conditionsArray.length == 2) {
			qb.where(conditionsArray[0], conditionsArray[1]);
		} else if (conditionsArray.length == 3) {
			// The second argument ORs all the number-type conditions; copyOfRange returns an empty
			// array when there are exactly three conditions.
			qb.where(
					conditionsArray[0],
					qb.or(conditionsArray[1], conditionsArray[2],
							Arrays.copyOfRange(conditionsArray, 3,
									conditionsArray.length)));
		} else if (conditionsArray.length > 3) {
			qb.where(
					conditionsArray[0],
					qb.or(conditionsArray[1], conditionsArray[2],
							Arrays.copyOfRange(conditionsArray, 3,
									conditionsArray.length)));
		}
		List<CallRegister> registers = qb.list();
		int duration = 0;
		for (CallRegister call : registers) {
			// Durations are summed in seconds, the unit getDuration expects.
			duration += call.getDuration();
		}
		return duration;
	}

	/**
	 * Uses the same Calltype 1 AND number-type prefix filter as the duration total, but returns
	 * the number of matching calls.
	 */
	private int getTotalCallsByMultipleTypes(String types) {// llamadas
		String[] splitted = types.split(";");
		ArrayList<WhereCondition> whereConditions = new ArrayList<WhereCondition>();
		whereConditions.add(CallRegisterDao.Properties.Calltype.eq(1));
		if (splitted != null) {
			for (String aSplitted : splitted) {
				whereConditions
						.add(CallRegisterDao.Properties.Numbertype.like(aSplitted
								+ "%"));
			}
		}
		WhereCondition[] conditionsArray = new WhereCondition[whereConditions
				.size()];
		conditionsArray = whereConditions.toArray(conditionsArray);
		QueryBuilder<CallRegister> qb = session.getCallRegisterDao()
				.queryBuilder();
		if (conditionsArray.length == 2) {
			qb.where(conditionsArray[0], conditionsArray[1]);
		} else if (conditionsArray.length == 3) {
			qb.where(
					conditionsArray[0],
					qb.or(conditionsArray[1], conditionsArray[2],
							Arrays.copyOfRange(conditionsArray, 3,
									conditionsArray.length)));
		} else if (conditionsArray.length > 3) {
			qb.where(
					conditionsArray[0],
					qb.or(conditionsArray[1], conditionsArray[2],
							Arrays.copyOfRange(conditionsArray, 3,
									conditionsArray.length)));
		}
		List<CallRegister> registers = qb.list();
		return registers.size();
	}

	/**
	 * Loads every limit and filters on service in memory; the result keeps the order in which
	 * loadAll returns them.
	 */
	private List<Limits> getLimitsByService(int service) {
		List<Limits> limits = session.getLimitsDao().loadAll();
		List<Limits> newLimits = new ArrayList<Limits>();
		for (Limits limit : limits) {
			if (limit.getService() == service) {
				newLimits.add(limit);
			}
		}
		return newLimits;
	}


	/**
	 * Splits a count of seconds into whole minutes and the remaining seconds, padding the seconds
	 * to two digits: 125 gives "2 <min> 05 <sec>" with the localized abbreviations.
	 */
	public String getDuration(long duration) {
		long minutes = TimeUnit.SECONDS.toMinutes(duration);
		long seconds = TimeUnit.SECONDS.toSeconds(duration)
				- (TimeUnit.SECONDS.toMinutes(duration) * 60);

		return String.format("%d " + context.getString(R.string.minutes_abb)
				+ " %02d " + context.getString(R.string.seconds_abb), minutes,
				seconds);
	}

	private double getTotalCost() {
		double cost = 0;
		return cost;
	}
}
