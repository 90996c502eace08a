/*
 * Runs WebServices against a WebServiceStub started for each test from seed.json, with the Android
 * ID in secure settings naming the calling device. Most tests first go through registerAndLogIn.
 * It stores email, password and product in default preferences, registers, switches the web
 * service on for user 1, posts the device and logs in, which leaves the group's PIN in
 * preferences. Later steps such as Setup.getContacts and getAllLastEvents then fill the
 * application's greenDAO session, which the assertions read back.
 */
package com.veldato.controlmovil.active;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.provider.Settings;

import com.veldato.controlmovil.VeldatoApplication;
import com.veldato.controlmovil.database.greendao.ChatContacts;
import com.veldato.controlmovil.database.greendao.ChatContactsDao;
import com.veldato.controlmovil.database.greendao.ChatMessages;
import com.veldato.controlmovil.database.greendao.DaoSession;
import com.veldato.controlmovil.database.greendao.UserDao;
import com.veldato.controlmovil.resources.Setup;
import com.veldato.controlmovil.statics.PreferencesFields;
import com.veldato.controlmovil.stub.server.WebServiceStub;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The web-service layer, run through WebServices against the stand-in service. */
@RunWith(RobolectricTestRunner.class)
public class WebServicesTest {

	private WebServiceStub stub;
	private VeldatoApplication app;
	private SharedPreferences preferences;
	private WebServices ws;

	@Before
	public void startService() throws Exception {
		// The seed file is read from the test classpath, and each test starts its own stub from
		// it.
		stub = new WebServiceStub(getClass().getResource("/seed.json").getPath());
		stub.start();
		// Set before WebServices.getInstance is called below; stopService stops the stub after
		// each test.
		System.setProperty("controlmovil.url", stub.getUrl());
		app = (VeldatoApplication) RuntimeEnvironment.getApplication();
		preferences = PreferenceManager.getDefaultSharedPreferences(app);
		// annphone is the device that registerAndLogIn posts; one test later switches to kidphone
		// to act as a second phone.
		useDevice(app, "annphone");
		ws = WebServices.getInstance(app);
	}

	@After
	public void stopService() {
		stub.stop();
	}

	/**
	 * Writes ANDROID_ID through Robolectric's secure settings for the given context.
	 */
	static void useDevice(Context context, String id) {
		Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, id);
	}

	/** Registers ann@example.com and logs her in; returns the group's PIN. */
	private String registerAndLogIn() {
		preferences.edit().putString(PreferencesFields.KEY_EMAIL, "ann@example.com")
				.putString(PreferencesFields.KEY_PASSWD, "secret1").putString(PreferencesFields.KEY_PRODUCT, "demo").commit();
		// 201 is the created status; the web-service flag and user id 1 are stored only after
		// registration succeeds, and before the device post and the login.
		assertEquals(201, ws.postRegisterAdmin("Ann", "-"));
		preferences.edit().putBoolean(PreferencesFields.KEY_WS, true).putInt(PreferencesFields.KEY_USER, 1).commit();
		assertEquals(201, ws.postDevice());
		assertEquals(200, ws.getLoginUserAdmin());
		// Gives an empty string if the login stored no PIN, which then fails the six-character
		// check in the caller.
		return preferences.getString(PreferencesFields.KEY_PINCODE, "");
	}

	@Test
	public void registerThenLogInBringsThePinBack() {
		String pin = registerAndLogIn();
		assertEquals(6, pin.length());
		// getOrganization looks the group up by the admin's email and answers with the same PIN
		// that the login stored.
		assertEquals(pin, ws.getOrganization("ann@example.com"));
		assertEquals("a second registration of the same email is refused", 403, ws.postRegisterAdmin("Ann", "-"));
	}

	@Test
	public void aWrongPasswordIsRefused() {
		registerAndLogIn();
		preferences.edit().putString(PreferencesFields.KEY_PASSWD, "wrong1").commit();
		// getForcedLoginUserAdmin logs in again with the changed stored password, and the stub
		// answers 401.
		assertEquals(401, ws.getForcedLoginUserAdmin());
	}

	@Test
	public void aPinLinkAnswersWithEmailAndSaltAndABadPinIsRefused() {
		String pin = registerAndLogIn();
		useDevice(app, "kidphone");
		// Clearing preferences drops Ann's email and other stored values, so the linking phone
		// starts empty. User 2 with a PIN that is not the group's gets 400.
		preferences.edit().clear().putInt(PreferencesFields.KEY_USER, 2).putString(PreferencesFields.KEY_PASSWD, "000000x").commit();
		assertEquals(400, ws.postLoginUser("Kid", "K"));

		preferences.edit().putString(PreferencesFields.KEY_PASSWD, pin).commit();
		// With the real PIN the link is created and the reply fills email and salt in preferences.
		// A repeat from the same device then gets 406.
		assertEquals(201, ws.postLoginUser("Kid", "K"));
		assertFalse(preferences.getString(PreferencesFields.KEY_EMAIL, "").isEmpty());
		assertFalse(preferences.getString(PreferencesFields.KEY_SALT, "").isEmpty());
		assertEquals("the same device can't link twice", 406, ws.postLoginUser("Kid", "K"));
	}

	@Test
	public void contactsAndEventsSyncFillUsersDevicesAndEvents() {
		registerAndLogIn();
		DaoSession session = app.getDaoSession();
		assertTrue(new Setup(app).getContacts());
		assertEquals(1, session.getUserDao().queryBuilder().where(UserDao.Properties.Email.eq("bob@example.com")).count());
		assertTrue(session.getDeviceDao().count() >= 1);

		assertTrue(ws.getAllLastEvents(-1));
		// With -1 passed, this seed leads to two stored events.
		assertEquals(2, session.getEventDao().count());
	}

	@Test
	public void aContactSyncDropsARemovedMembersChatAndKeepsTheOthersChat() {
		registerAndLogIn();
		DaoSession session = app.getDaoSession();
		// Bob belongs to the seed's group and Gone does not; the one message belongs to Gone's
		// chat.
		session.insert(new ChatContacts(null, "Bob B", "bob@example.com", "see you", false, 2));
		session.insert(new ChatContacts(null, "Gone G", "gone@example.com", "bye", false, 1));
		session.insert(new ChatMessages(null, "gone@example.com", "ann@example.com"));
		assertTrue(new Setup(app).getContacts());

		// After the sync, Gone's contact and message are gone, while Bob's row keeps its last
		// message and its unread count of 2.
		assertEquals(0, session.getChatMessagesDao().count());
		assertEquals(0, session.getChatContactsDao().queryBuilder().where(ChatContactsDao.Properties.Email.eq("gone@example.com")).count());
		ChatContacts bob = session.getChatContactsDao().queryBuilder().where(ChatContactsDao.Properties.Email.eq("bob@example.com")).unique();
		assertEquals("see you", bob.getLastmessage());
		assertEquals(2, (int) bob.getUnread());
	}

	@Test
	public void nothingIsSentWhileTheWebServiceIsOff() {
		registerAndLogIn();
		assertTrue(new Setup(app).getContacts());
		// With KEY_WS off, the event request stores nothing, even though contacts were synced
		// while it was on.
		preferences.edit().putBoolean(PreferencesFields.KEY_WS, false).commit();
		ws.getAllLastEvents(-1);
		assertEquals(0, app.getDaoSession().getEventDao().count());
	}
}
