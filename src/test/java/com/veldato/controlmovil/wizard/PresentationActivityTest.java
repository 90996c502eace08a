/*
 * Runs PresentationActivity on Robolectric's main looper and moves its clock forward in fixed
 * steps so the timed chain of screens runs. The tests check that the chain ends on a
 * PresentationScreen whose continue button opens MainWizardActivity. They also check that a skip
 * tap, or a stop and restart during the chain, still leaves exactly one PresentationScreen.
 */
package com.veldato.controlmovil.wizard;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.veldato.controlmovil.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** With no location fix the map gives up, the animations run, and the last screen leads to the wizard. */
@RunWith(RobolectricTestRunner.class)
public class PresentationActivityTest {

	@Test
	public void thePresentationEndsOnItsScreenAndContinueOpensTheWizard() {
		PresentationActivity presentation = Robolectric.buildActivity(PresentationActivity.class).setup().get();
		View next = null;
		// Advances the looper clock 500 ms at a time, up to 30 s, until the continue button
		// exists. findViewById returns null before that screen is shown.
		for (int i = 0; i < 60 && (next = presentation.findViewById(R.id.buttonContinue)) == null; i++) {
			ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
		}
		assertNotNull("PresentationScreen never appeared", next);

		next.performClick();
		Intent started = shadowOf(presentation).getNextStartedActivity();
		assertEquals(MainWizardActivity.class.getName(), started.getComponent().getClassName());
	}

	/**
	 * Counts PresentationScreen fragments in the support fragment manager. If both the skip and
	 * the chain's own end added one, this would return 2.
	 */
	private static int screens(PresentationActivity presentation) {
		int n = 0;
		for (Fragment f : presentation.getSupportFragmentManager().getFragments()) {
			n += f instanceof PresentationScreen ? 1 : 0;
		}
		return n;
	}

	@Test
	public void aSkipDuringTheChainAddsOneScreenAndTheOverlayStaysGoneOnResume() {
		ActivityController<PresentationActivity> controller = Robolectric.buildActivity(PresentationActivity.class).setup();
		PresentationActivity presentation = controller.get();
		// The overlay is tapped 6.5 s in, then 10 more seconds let any remaining timed steps run
		// out.
		ShadowLooper.idleMainLooper(6500, TimeUnit.MILLISECONDS);
		View overlay = presentation.findViewById(R.id.transparentFocus);
		overlay.performClick();
		ShadowLooper.idleMainLooper(10000, TimeUnit.MILLISECONDS);
		assertEquals(1, screens(presentation));

		// After pause and resume, the skipped overlay must not come back.
		controller.pause().resume();
		ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
		assertEquals(View.GONE, overlay.getVisibility());
	}

	@Test
	public void theChainEndsWhileTheUserIsAway() {
		ActivityController<PresentationActivity> controller = Robolectric.buildActivity(PresentationActivity.class).setup();
		ShadowLooper.idleMainLooper(6500, TimeUnit.MILLISECONDS);
		// The activity is paused, its state saved and then stopped, so the next 10 s of the chain
		// elapse while it is in the background.
		controller.pause().saveInstanceState(new Bundle()).stop();
		ShadowLooper.idleMainLooper(10000, TimeUnit.MILLISECONDS);
		controller.restart().resume();
		assertEquals(1, screens(controller.get()));
	}
}
