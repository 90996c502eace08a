/*
 * Delivers pushes as c2dm RECEIVE broadcasts carrying option, head and body, then checks the
 * notices the receiver posts and the data it later syncs from a WebServiceStub seeded with
 * push-seed.json. Before each test Ann registers against the stub from annphone and the web
 * service is switched on. Bob's user row, id 5, is stored with his device, so the email in a push
 * can be turned into the name "Bob B". Idling the looper does not wait for the stored results of a
 * push, so they are polled with waitFor.
 */
package com.veldato.controlmovil.receivers;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.*;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;

import com.veldato.controlmovil.*;
import com.veldato.controlmovil.active.WebServices;
import com.veldato.controlmovil.database.greendao.*;
import com.veldato.controlmovil.statics.PreferencesFields;
import com.veldato.controlmovil.stub.server.WebServiceStub;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** A push about a member shows its notice and refreshes from the stand-in service. */
@RunWith(RobolectricTestRunner.class)
public class PushNotificationsReceiverTest {

	private final VeldatoApplication app = (VeldatoApplication) RuntimeEnvironment.getApplication();
	private final DaoSession session = app.getDaoSession();
	private final NotificationManager notices = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
	/**
	 * Inserted before the User row, so its generated id is known for the user's device reference.
	 */
	private final Device bobsPhone = new Device(null, "bobdev", "Android 9", "x", "y", false, false, false, false, false);
	private WebServiceStub stub;

	/** Ann signed up on the stand-in, and Bob of her group stored as the contacts sync stores him. */
	@Before
	public void annIsSignedIn() throws Exception {
		stub = new WebServiceStub(getClass().getResource("/push-seed.json").getPath());
		stub.start();
		// Set before WebServices.getInstance is called below to register Ann.
		System.setProperty("controlmovil.url", stub.getUrl());
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "annphone");
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(app);
		preferences.edit().putString(PreferencesFields.KEY_EMAIL, "ann@example.com").putString(PreferencesFields.KEY_PASSWD, "secret1").commit();
		assertEquals(201, WebServices.getInstance(app).postRegisterAdmin("Ann", "A"));
		preferences.edit().putBoolean(PreferencesFields.KEY_WS, true).commit();
		session.insert(bobsPhone);
		session.insert(new User(5L, "bob@example.com", "Bob", "B", 1, bobsPhone.getId()));
	}

	@After
	public void stopService() {
		stub.stop();
	}

	private List<Notification> push(String head, String body) {
		// Only head and body change between tests; option is 42 every time.
		app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").addCategory("com.veldato.controlmovil.georegister.buss")
				.putExtra("option", "42").putExtra("head", head).putExtra("body", body));
		shadowOf(Looper.getMainLooper()).idle();
		// Returns every notice posted so far, so an empty list means the push posted none.
		return shadowOf(notices).getAllNotifications();
	}

	private static void waitFor(Callable<Boolean> done) throws Exception {
		// Polls up to 100 times at 100 ms, about 10 s, then asserts once more so that a timeout
		// fails the test.
		for (int i = 0; i < 100 && !done.call(); i++) {
			Thread.sleep(100);
		}
		assertTrue(done.call());
	}

	private static String text(Notification notice) {
		// Reads the body text from the notice's extras.
		return notice.extras.getCharSequence(Notification.EXTRA_TEXT).toString();
	}

	@Test
	public void aConsumptionPushNamesTheUserAndTheLimitAndSyncsEvents() throws Exception {
		List<Notification> posted = push("consumption", "{\"username\":\"bob@example.com\",\"percent\":80,\"type\":1,\"service\":1}");
		assertEquals(1, posted.size());
		// The text starts with the user's first and last name from the User row. With type 1 and
		// service 1 in this body it names calls and national, and it ends with the body's percent.
		assertEquals("Bob B " + app.getString(R.string.limit_reached) + " " + app.getString(R.string.calls) + " "
				+ app.getString(R.string.national) + ": 80%", text(posted.get(0)));
		waitFor(() -> session.getEventDao().count() == 1);
	}

	@Test
	public void aMalformedPushIsDroppedAndAGeofencePushStoresTheLastGeopoint() throws Exception {
		// A body cut off in the middle of the JSON posts no notice.
		assertTrue(push("geofence", "{\"username\":").isEmpty());

		Notification notice = push("geofence", "{\"username\":\"bob@example.com\"}").get(0);
		assertEquals("Bob B " + app.getString(R.string.location), text(notice));
		// Tapping the notice opens MainActivity with userid 5, Bob's row id, and type 4.
		Intent tap = shadowOf(notice.contentIntent).getSavedIntent();
		assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
		assertEquals(5, tap.getIntExtra("userid", 0));
		assertEquals(4, tap.getIntExtra("type", 0));
		// The Plaza 2 geopoint comes from the stub and must be stored under Bob's device id.
		waitFor(() -> session.getGeopointDao().queryBuilder().where(GeopointDao.Properties.Address.eq("Plaza 2"),
				GeopointDao.Properties.Deviceid.eq(bobsPhone.getId())).count() == 1);
	}
}
