package com.veldato.controlmovil;

import com.veldato.controlmovil.database.greendao.Alarm;
import com.veldato.controlmovil.database.greendao.DaoSession;
import com.veldato.controlmovil.database.greendao.Limits;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

/** The app's one database session, on the real schema. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {

	@Test
	public void limitsKeepTheirAlarmsAsAlarmCheckerReadsThem() {
		VeldatoApplication app = (VeldatoApplication) RuntimeEnvironment.getApplication();
		DaoSession session = app.getDaoSession();
		assertSame("the session is opened once", session, app.getDaoSession());

		Limits limit = new Limits(null, "national", 1, 1, 600.0, "1;");
		session.insert(limit);
		session.insert(new Alarm(null, 1, 50, true, limit.getId()));
		session.insert(new Alarm(null, 1, 90, true, limit.getId()));

		List<Alarm> alarms = session.getLimitsDao().load(limit.getId()).getLimitalarms();
		assertEquals(2, alarms.size());
	}
}
