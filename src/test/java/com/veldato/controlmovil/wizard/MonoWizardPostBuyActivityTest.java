/*
 * Opens MonoWizardPostBuyActivity with a stored subscription end date and type_login 2. With an
 * end five days ahead, the screen must show the days left, hide the subscribe button, and open
 * TabsActivity from the continue button. With an end of now, the subscribe button must show. Its
 * confirmed dialog must end in the billing-unavailable toast, with nothing started for a result.
 */
package com.veldato.controlmovil.wizard;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import com.veldato.controlmovil.R;
import com.veldato.controlmovil.TabsActivity;
import com.veldato.controlmovil.statics.PreferencesFields;

import org.joda.time.DateTime;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** After a login the post-buy screen counts the days left, or offers the subscription, which the billing stand-in cannot sell. */
@RunWith(RobolectricTestRunner.class)
public class MonoWizardPostBuyActivityTest {

	private MonoWizardPostBuyActivity open(DateTime endAt) {
		Application app = RuntimeEnvironment.getApplication();
		// commit() writes synchronously, so the activity built below already reads the end date.
		PreferenceManager.getDefaultSharedPreferences(app).edit()
				.putLong(PreferencesFields.KEY_DATE_END_AT, endAt.getMillis()).commit();
		Intent intent = new Intent(app, MonoWizardPostBuyActivity.class).putExtra("type_login", 2);
		return Robolectric.buildActivity(MonoWizardPostBuyActivity.class, intent).setup().get();
	}

	@Test
	public void aStoredEndDateShowsTheDaysLeftAndContinueOpensTheTabs() {
		MonoWizardPostBuyActivity screen = open(new DateTime().plusDays(5));
		assertEquals("You have 5 days of subscription left",
				((TextView) screen.findViewById(R.id.presentation_suggest_title)).getText().toString());
		assertEquals(View.GONE, screen.findViewById(R.id.subscribe_now).getVisibility());

		screen.findViewById(R.id.ten_days_free).performClick();
		assertEquals(TabsActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void withNoDaysLeftTheSubscriptionIsOfferedButNotSold() {
		MonoWizardPostBuyActivity screen = open(new DateTime());
		View subscribe = screen.findViewById(R.id.subscribe_now);
		assertEquals(View.VISIBLE, subscribe.getVisibility());

		subscribe.performClick();
		// The subscribe button first shows a dialog; only its positive button goes on toward a
		// purchase.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Idles so work posted after the confirmation runs before the toast is read.
		ShadowLooper.idleMainLooper();
		assertEquals(screen.getString(R.string.wiz_billing_unavailable), ShadowToast.getTextOfLatestToast());
		// Null means no activity was started for a result after the refusal.
		assertNull(shadowOf(screen).getNextStartedActivityForResult());
	}
}
