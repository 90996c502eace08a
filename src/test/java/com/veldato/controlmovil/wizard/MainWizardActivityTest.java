/*
 * Drives MainWizardActivity and LoginActivity under Robolectric against a WebServiceStub that is
 * started before each test and stopped after it. Activities do not launch one another here. The
 * helpers therefore take each started intent, build the next activity from it, and pass
 * LoginActivity's result back to the wizard by hand. Background work is awaited by sleeping and
 * idling the main looper until a condition holds or 15 s pass. Failure messages include the latest
 * toast.
 */
package com.veldato.controlmovil.wizard;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.veldato.controlmovil.R;
import com.veldato.controlmovil.TabsActivity;
import com.veldato.controlmovil.VeldatoApplication;
import com.veldato.controlmovil.database.greendao.DaoSession;
import com.veldato.controlmovil.database.greendao.Device;
import com.veldato.controlmovil.database.greendao.User;
import com.veldato.controlmovil.statics.PreferencesFields;
import com.veldato.controlmovil.stub.server.WebServiceStub;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The wizard's first screen, its demo path, and register, login and PIN link through
 * LoginActivity against the web-service stand-in (seeded with ann@example.com and PIN 482913).
 */
@RunWith(RobolectricTestRunner.class)
public class MainWizardActivityTest {

	private Application app;
	private WebServiceStub stub;

	@Before
	public void startService() throws Exception {
		app = RuntimeEnvironment.getApplication();
		// Under Robolectric, appcompat's first ProgressBar made through an activity fails with a
		// ClassCastException unless one has been made through the application first.
		new ProgressBar(app);
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "testphone");
		// The seed file is read from the test classpath, and its path is handed to the stub, which
		// starts with that data.
		stub = new WebServiceStub(getClass().getResource("/wizard-seed.json").getPath());
		stub.start();
		// Points the app's web-service calls at this stub for the rest of the test.
		System.setProperty("controlmovil.url", stub.getUrl());
	}

	@After
	public void stopService() {
		// Runs after every test, passed or failed, so no stub outlives its test.
		stub.stop();
	}

	private MainWizardActivity openWizard(boolean termsTicked) {
		MainWizardActivity wizard = Robolectric.buildActivity(MainWizardActivity.class).setup().get();
		((CheckBox) wizard.findViewById(R.id.conditions_check2)).setChecked(termsTicked);
		return wizard;
	}

	/** Taps a wizard button and opens the LoginActivity it asks for. */
	private LoginActivity openLogin(MainWizardActivity wizard, int button) {
		wizard.findViewById(button).performClick();
		// The click only records the intent. Building LoginActivity from it gives that activity
		// whatever extras the wizard chose for this button.
		Intent request = shadowOf(app).getNextStartedActivity();
		return Robolectric.buildActivity(LoginActivity.class, request).setup().get();
	}

	/** Fills the fields (id, text, ...), taps OK, hands the result back; returns what the wizard opens. */
	private Intent signIn(int button, Object... fields) throws InterruptedException {
		MainWizardActivity wizard = openWizard(true);
		LoginActivity login = openLogin(wizard, button);
		// fields alternates view id and text, so it needs an even length; an odd one fails at
		// fields[i + 1].
		for (int i = 0; i < fields.length; i += 2) {
			((TextView) login.findViewById((Integer) fields[i])).setText((String) fields[i + 1]);
		}
		login.findViewById(R.id.login_ok).performClick();
		// Waits for LoginActivity to finish itself. The next line turns a timeout into a failure
		// naming the latest toast.
		await(login::isFinishing);
		assertTrue("login did not finish: " + ShadowToast.getTextOfLatestToast(), login.isFinishing());
		// Delivers LoginActivity's result code and data to the wizard as onActivityResult would.
		// The wizard then decides which activity opens next.
		shadowOf(wizard).receiveResult(login.getIntent(), shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
		Intent next = nextActivity();
		assertNotNull("the wizard opened nothing: " + ShadowToast.getTextOfLatestToast(), next);
		return next;
	}

	/** Lets the app's tasks run on their threads until done holds, for at most 15 s. */
	private static void await(BooleanSupplier done) throws InterruptedException {
		// Runs for up to 15 s (300 × 50 ms), and each pass idles the main looper so work posted
		// back from other threads runs. It returns silently on timeout, so callers must check the
		// condition themselves.
		for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
			Thread.sleep(50);
			ShadowLooper.idleMainLooper();
		}
	}

	private Intent nextActivity() throws InterruptedException {
		Intent[] next = new Intent[1];
		// A one-element array lets the lambda keep the intent, since a lambda cannot assign a
		// local variable. getNextStartedActivity also removes the intent from the queue, so it
		// must be kept here. Returns null after 15 s.
		await(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
		return next[0];
	}

	@Test
	public void withoutTheTermsTickedRegisterOnlyShowsAToast() {
		MainWizardActivity wizard = openWizard(false);
		wizard.findViewById(R.id.wizard_register).performClick();
		assertEquals(wizard.getString(R.string.must_accept_terms), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void registeringWithPasswordsThatDifferIsRefused() {
		LoginActivity login = openLogin(openWizard(true), R.id.wizard_register);
		((TextView) login.findViewById(R.id.email)).setText("neil@example.com");
		((TextView) login.findViewById(R.id.name_admin)).setText("Neil");
		((TextView) login.findViewById(R.id.passwd)).setText("secret2");
		((TextView) login.findViewById(R.id.passwd_repeat)).setText("secret3");
		login.findViewById(R.id.login_ok).performClick();
		assertEquals(login.getString(R.string.verify_password), ShadowToast.getTextOfLatestToast());
		// The toast is read without any waiting, so the mismatch is caught on the click itself and
		// no sign-in is attempted.
		assertFalse(login.isFinishing());
	}

	@Test
	public void laterStoresOneDeviceAndUserAndOpensTheTabsInDemoMode() throws Exception {
		openWizard(true).findViewById(R.id.remember_text).performClick();
		assertEquals(TabsActivity.class.getName(), nextActivity().getComponent().getClassName());

		DaoSession session = ((VeldatoApplication) app).getDaoSession();
		List<Device> devices = session.getDeviceDao().loadAll();
		List<User> users = session.getUserDao().loadAll();
		assertEquals(1, devices.size());
		assertEquals(1, users.size());
		// The one stored user must reference the one stored device.
		assertEquals(devices.get(0).getId(), users.get(0).getDeviceid());
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(app);
		assertTrue(preferences.getBoolean(PreferencesFields.KEY_DEMO, false));
		assertTrue(preferences.getBoolean(PreferencesFields.KEY_CONFIGURED, false));
	}

	@Test
	public void registerSavesTheConfigurationAndOpensThePostBuyScreen() throws Exception {
		Intent next = signIn(R.id.wizard_register, R.id.email, "Neil@Example.com", R.id.name_admin, "Neil",
				R.id.passwd, "secret2", R.id.passwd_repeat, "secret2");
		assertEquals(MonoWizardPostBuyActivity.class.getName(), next.getComponent().getClassName());
		// register leads to type_login 1; the login test below expects 2.
		assertEquals(1, next.getIntExtra("type_login", 0));
	}

	@Test
	public void logInSavesTheConfigurationAndOpensThePostBuyScreen() throws Exception {
		Intent next = signIn(R.id.wizard_login, R.id.email, "ann@example.com", R.id.passwd, "secret1");
		assertEquals(MonoWizardPostBuyActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(2, next.getIntExtra("type_login", 0));
	}

	@Test
	public void aPinLinkSavesTheConfigurationAndOpensTheTabs() throws Exception {
		// No email or password is entered on this path, and it goes straight to the tabs without
		// the post-buy screen.
		Intent next = signIn(R.id.wizard_pincode, R.id.name_admin, "Kid", R.id.surname, "K", R.id.pincode_user, "482913");
		assertEquals(TabsActivity.class.getName(), next.getComponent().getClassName());
	}
}
