package com.veldato.controlmovil.wizard;

import android.content.Intent;
import android.view.View;

import com.veldato.controlmovil.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** J2: with no location fix the map gives up, the animations run, and the last screen leads to the wizard. */
@RunWith(RobolectricTestRunner.class)
public class PresentationActivityTest {

	@Test
	public void thePresentationEndsOnItsScreenAndContinueOpensTheWizard() {
		PresentationActivity presentation = Robolectric.buildActivity(PresentationActivity.class).setup().get();
		View next = null;
		for (int i = 0; i < 60 && (next = presentation.findViewById(R.id.buttonContinue)) == null; i++) {
			ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
		}
		assertNotNull("PresentationScreen never appeared", next);

		next.performClick();
		Intent started = shadowOf(presentation).getNextStartedActivity();
		assertEquals(MainWizardActivity.class.getName(), started.getComponent().getClassName());
	}
}
