/*
 * Feeds DataRegisterDetail samples through NewCalculateCostData.handleData. It then checks the
 * DataRegister rows kept against the rate, with their byte totals, costs and window, and the
 * DataRegisterDetail rows kept for each hour. The RateData row inserted first sets the block size,
 * block price, cap and window. Sent and received bytes of every sample add into the open register.
 * All times come from at, so every date in a test lies on one fixed day.
 */
package com.veldato.controlmovil.billing;

import com.veldato.controlmovil.VeldatoApplication;
import com.veldato.controlmovil.database.greendao.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** Mobile data billed against a capped rate and kept in hourly buckets. */
@RunWith(RobolectricTestRunner.class)
public class NewCalculateCostDataTest {

	private final VeldatoApplication app = (VeldatoApplication) RuntimeEnvironment.getApplication();

	/**
	 * Clearing the calendar zeroes seconds and milliseconds, so at(10, 0) is exactly the start of
	 * the hour that the buckets use.
	 */
	private static long at(int hour, int minute) {
		Calendar c = Calendar.getInstance();
		c.clear();
		c.set(2024, Calendar.MARCH, 10, hour, minute);
		return c.getTimeInMillis();
	}

	private void sample(long date, long sent, long received) {
		// Only the time and the sent and received bytes change between samples; every other field
		// is fixed.
		new NewCalculateCostData(app, new DataRegisterDetail(null, null, date, date, "mobile", 1L, 2L, sent, received,
				false, "ownphone", 214, 7, 40.0, -3.0, "", null, 0.0, 10L, false)).handleData();
	}

	@Test
	public void trafficIsBucketedByHourAndBilledUpToTheCap() {
		DaoSession session = app.getDaoSession();
		// 0.50 for each block of 1000 bytes started, up to 2500 bytes.
		session.insert(new RateData(null, -1, 1000L, 0.5, 0.0, -1, 2500L, -1, -1, -1, "1", 1, 0L));

		// First hour: 1000 + 500 + 700 = 2200 bytes, which start three 1000-byte blocks, and 3 ×
		// 0.50 = 1.5.
		sample(at(10, 10), 1000, 500);
		sample(at(10, 40), 700, 0);
		DataRegister register = session.getDataRegisterDao().loadAll().get(0);
		assertEquals(11, (int) register.getType());
		assertEquals(2200, (long) register.getTransmited());
		assertEquals("3 blocks started", 1.5, register.getCost(), 1e-9);

		// At 11:05 the 800 bytes would pass the 2500 cap, so only 300 count and the register
		// closes there. The 100 at 11:30 adds nothing and opens no second register. The cost stays
		// 1.5 because 2500 bytes still start three blocks.
		sample(at(11, 5), 800, 0);
		sample(at(11, 30), 100, 0);
		List<DataRegister> registers = session.getDataRegisterDao().loadAll();
		assertEquals(1, registers.size());
		register = registers.get(0);
		assertEquals("filled up to the cap", 2500, (long) register.getTransmited());
		assertEquals(1.5, register.getCost(), 1e-9);
		assertEquals("closed when the cap was reached", at(11, 5), (long) register.getPeriod_end_at());

		List<DataRegisterDetail> hours = session.getDataRegisterDetailDao().loadAll();
		assertEquals(2, hours.size());
		assertEquals(at(10, 0), (long) hours.get(0).getDate_at());
		assertEquals(2200, (long) hours.get(0).getTransmited());
		assertEquals(at(11, 0), (long) hours.get(1).getDate_at());
		assertEquals("what was left under the cap", 300, (long) hours.get(1).getTransmited());
	}

	@Test
	public void anUncappedRateBillsEachStartedBlockOnce() {
		DaoSession session = app.getDaoSession();
		session.insert(new RateData(null, -1, 1000L, 0.5, 0.0, -1, -1L, -1, -1, -1, "1", 1, 0L));

		// No cap here; 1500 bytes start a second block, so 2 × 0.50 = 1.0.
		sample(at(10, 10), 1500, 0);
		assertEquals("2 blocks started", 1.0, session.getDataRegisterDao().loadAll().get(0).getCost(), 1e-9);
	}

	@Test
	public void aDailyWindowStartsOnTheHourAndStaysOpenForADay() {
		DaoSession session = app.getDaoSession();
		// With a window of 86400 s, the sample at 10:10 opens the period at 10:00 and ends it 86
		// 400 000 ms later.
		session.insert(new RateData(null, -1, 1000L, 2.0, 0.0, -1, -1L, -1, 86400, 1, "1", 1, 0L));

		sample(at(10, 10), 1500, 0);
		DataRegister register = session.getDataRegisterDao().loadAll().get(0);
		assertEquals(at(10, 0), (long) register.getPeriod_start_at());
		assertEquals(at(10, 0) + 86400000L, (long) register.getPeriod_end_at());
	}
}
