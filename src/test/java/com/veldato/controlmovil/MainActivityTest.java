package com.veldato.controlmovil;

import android.content.Intent;
import android.preference.PreferenceManager;

import com.veldato.controlmovil.statics.PreferencesFields;
import com.veldato.controlmovil.wizard.MonoWizardPostBuyActivity;
import com.veldato.controlmovil.wizard.PresentationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/** The splash routes by the stored state once its delay has passed. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private Intent launch(boolean bought, boolean demo, boolean configured, Intent intent) throws Exception {
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putBoolean(PreferencesFields.KEY_BOUGHT, bought)
				.putBoolean(PreferencesFields.KEY_DEMO, demo)
				.putBoolean(PreferencesFields.KEY_CONFIGURED, configured)
				.commit();
		Robolectric.buildActivity(MainActivity.class, intent).setup();
		Intent next = AppLauncher.waitForNextActivity(5000);
		assertNotNull("no screen was opened after the splash", next);
		return next;
	}

	@Test
	public void freshInstallOpensThePresentation() throws Exception {
		Intent next = launch(false, false, false, null);
		assertEquals(PresentationActivity.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void boughtButNotConfiguredOpensThePostBuyScreen() throws Exception {
		Intent next = launch(true, false, false, null);
		assertEquals(MonoWizardPostBuyActivity.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void configuredOpensTheTabsAndPassesTheExtrasOn() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
				.putExtra("userid", 7).putExtra("type", 2);
		Intent next = launch(true, false, true, intent);
		assertEquals(TabsActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(7, next.getIntExtra("userid", 0));
		assertEquals(2, next.getIntExtra("type", 0));
	}

	@Test
	public void demoWithoutExtrasOpensTheTabsWithNoExtras() throws Exception {
		Intent next = launch(false, true, true, null);
		assertEquals(TabsActivity.class.getName(), next.getComponent().getClassName());
		assertFalse(next.hasExtra("userid"));
		assertFalse(next.hasExtra("type"));
	}

	@Test
	public void aSplashPausedAndResumedOpensTheNextScreenOnce() throws Exception {
		Robolectric.buildActivity(MainActivity.class).setup().pause().resume();
		assertNotNull(AppLauncher.waitForNextActivity(5000));
		assertNull("opened a second time", AppLauncher.waitForNextActivity(2500));
	}
}
