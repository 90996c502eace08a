/*
 * Builds voice and SMS rate rows with RatesManagement from DialingRule rows that rules inserts. A
 * CallRegister or SmsRegister is then priced with CalculateCostCall or CalculateCostSms, and the
 * rows are read back from the greenDAO session. Voice rates are looked up by priority and by a
 * type list written as ";11;12;". Priority 1 holds the bonus, and priority 1000 holds the cost
 * after the bonus.
 */
package com.veldato.controlmovil.billing;

import com.veldato.controlmovil.VeldatoApplication;
import com.veldato.controlmovil.database.greendao.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


import static org.junit.Assert.assertEquals;

/** Voice and SMS rates as RatesManagement builds them from the dialing rules, and their pricing. */
@RunWith(RobolectricTestRunner.class)
public class CallAndSmsRatesTest {

	private final VeldatoApplication app = (VeldatoApplication) RuntimeEnvironment.getApplication();
	private final DaoSession session = app.getDaoSession();

	private void rules(String... billingTypes) {
		// Each rule carries one billing type from the arguments; its other fields are the same
		// fixed values every time.
		for (String type : billingTypes) {
			session.insert(new DialingRule(null, "r" + type, "6", false, 0, 0, 0, 0, 0, 0, type, 0, 0, 0, 0));
		}
	}

	/**
	 * unique() returns the single match, or null when no row has that priority and type list.
	 */
	private RateVoice voice(int priority, String types) {
		return session.getRateVoiceDao().queryBuilder().where(RateVoiceDao.Properties.Priority.eq(priority),
				RateVoiceDao.Properties.Typenumbers.eq(types)).unique();
	}

	@Test
	public void aCallPastTheBonusBillsEachPartOnceAtItsOwnRate() {
		rules("11");
		new RatesManagement(app).setVoiceRates(60, 0.15, 0.10, 60);
		// The bonus row's block cost is set by hand to 0.05, so the bonus part and the after-bonus
		// part of the call have different prices.
		RateVoice bonus = voice(1, ";11;");
		bonus.setCostblock(0.05);
		session.update(bonus);

		CallRegister call = new CallRegister(null, 0L, 0L, "600111222", 150, 1, 11, false, 0.0,
				0.0, 0.0, 0L, 0L, 214, 7, "", "ownphone", "", 0L, false);
		// A 150 s call uses the 60 s of bonus as one block at 0.05; the other 90 s start two 60 s
		// blocks at 0.10, so 0.05 + 0.20 = 0.25. Elapsed time is 60 on the bonus row and 120 on
		// the other.
		new CalculateCostCall(call, app).setCost(true);
		assertEquals("one 60 s block of bonus, then two at 0.10", 0.25, call.getCost(), 1e-9);
		assertEquals(60, (long) voice(1, ";11;").getElapsedtime());
		assertEquals(120, (long) voice(1000, ";11;").getElapsedtime());
	}

	@Test
	public void nationalRulesShareTheBonusAndEveryNationalRowGetsTheCostAfterIt() {
		rules("11", "12", "21");
		RatesManagement rates = new RatesManagement(app);
		// Types 11 and 12 share one row, ";11;12;", with a limit of 100 and an after-bonus block
		// cost of 0.10.
		rates.setVoiceRatesCC(100, 0, 0.15, 0.10, 60);
		assertEquals(100, (long) voice(1, ";11;12;").getLimitminutes());
		assertEquals(0.10, voice(1000, ";11;12;").getCostblock(), 1e-9);

		// After the call with 50 as its second argument, rows ";11;" and ";12;" each exist at
		// priority 1000, each still costing 0.10.
		rates.setVoiceRatesCC(100, 50, 0.15, 0.10, 60);
		assertEquals(0.10, voice(1000, ";11;").getCostblock(), 1e-9);
		assertEquals(0.10, voice(1000, ";12;").getCostblock(), 1e-9);
	}

	@Test
	public void anSmsIsPricedOnlyByARateOfItsOwnType() {
		rules("13");
		new RatesManagement(app).setSmsRatesCC(0, 0.09);
		SmsRegister sms = new SmsRegister(null, 0L, 0L, "600111222", 3, false, 0.0, 0.0, 0.0, 0L, 0L, 214, 7,
				false, 2, "", "ownphone", "", 0L, false);
		// Number type 3 matches no rate row, so the cost stays 0.
		new CalculateCostSms(app, sms).setCost(true);
		assertEquals("no rate covers type 3", 0.0, sms.getCost(), 1e-9);

		sms.setNumbertype(13);
		// Type 13 has the 0.09 rate from setSmsRatesCC, and the expected 0.18 is twice that.
		new CalculateCostSms(app, sms).setCost(true);
		assertEquals(0.18, sms.getCost(), 1e-9);
	}
}
