package com.veldato.controlmovil;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TabHost;
import android.widget.TextView;

import com.veldato.controlmovil.stub.server.WebServiceStub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app the way its host does: creates the application under Robolectric on a device
 * with its own id, launches MainActivity, runs past the splash and follows each activity that gets
 * started (and back to the screen below when one closes with a result), printing each screen's
 * class and visible texts. Run it by name:
 * <pre>mvn -q test -Dtest=AppLauncher</pre>
 * Optional system properties play the user's and the network's part:
 * <ul>
 * <li>launch.taps: view id names to tap, in order, once each, when they show
 * (e.g. buttonContinue,conditions_check2,remember_text walks the demo path);</li>
 * <li>launch.input: id=text pairs, typed into the fields that show (e.g. email=a@b.c;passwd=x);</li>
 * <li>launch.seed: a seed file for the web-service stand-in, which the launcher starts on this
 * machine and points the app at.</li>
 * </ul>
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

	private static final int MAX_SCREENS = 10;
	private static final long SCREEN_TIMEOUT_MILLIS = 20000;

	private final List<String> taps = new ArrayList<>(split(System.getProperty("launch.taps", ""), ","));
	private final List<String> inputs = new ArrayList<>(split(System.getProperty("launch.input", ""), ";"));

	@Test
	public void launch() throws Exception {
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "launcher-device");
		String seed = System.getProperty("launch.seed", "");
		WebServiceStub stub = seed.isEmpty() ? new WebServiceStub() : new WebServiceStub(seed);
		stub.start();
		System.setProperty("controlmovil.url", stub.getUrl());
		try {
			Deque<Activity> screens = new ArrayDeque<>();
			Deque<Intent> requests = new ArrayDeque<>();
			Intent next = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
			for (int screen = 0; screen < MAX_SCREENS; screen++) {
				if (next != null) {
					Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
					screens.push(Robolectric.buildActivity(type, next).setup().get());
					requests.push(next);
				}
				Activity activity = screens.peek();
				next = play(activity);
				print(activity);
				if (next == null) {
					if (!activity.isFinishing() || screens.size() < 2) {
						break;
					}
					// A screen that closes hands its result back to the one below it.
					screens.pop();
					shadowOf(screens.peek()).receiveResult(requests.pop(),
							shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
				}
			}
		} finally {
			stub.stop();
		}
	}

	/** Lets the screen run, typing and tapping as asked, until it starts another activity. */
	private Intent play(Activity activity) throws InterruptedException {
		long end = System.currentTimeMillis() + SCREEN_TIMEOUT_MILLIS;
		while (System.currentTimeMillis() < end) {
			ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
			Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			if (started != null && started.getComponent() != null) {
				return started;
			}
			if (activity.isFinishing()) {
				return null;
			}
			type(activity);
			if (!taps.isEmpty()) {
				View view = find(activity, taps.get(0));
				if (view != null && view.isShown()) {
					print(activity);
					System.out.println("   -- tap " + taps.remove(0));
					view.performClick();
				}
			}
			Thread.sleep(50);
		}
		return null;
	}

	private void type(Activity activity) {
		for (int i = 0; i < inputs.size(); i++) {
			String[] pair = inputs.get(i).split("=", 2);
			View view = find(activity, pair[0]);
			if (view instanceof EditText && view.isShown()) {
				((EditText) view).setText(pair.length > 1 ? pair[1] : "");
				inputs.remove(i--);
			}
		}
	}

	private static View find(Activity activity, String name) {
		int id = activity.getResources().getIdentifier(name, "id", activity.getPackageName());
		return id == 0 ? null : activity.getWindow().getDecorView().findViewById(id);
	}

	private static List<String> split(String value, String separator) {
		return value.isEmpty() ? new ArrayList<String>() : Arrays.asList(value.split(separator));
	}

	/** Waits while the app's timers and tasks run, until an activity is started or time runs out. */
	static Intent waitForNextActivity(long timeoutMillis) throws InterruptedException {
		long end = System.currentTimeMillis() + timeoutMillis;
		while (System.currentTimeMillis() < end) {
			shadowOf(android.os.Looper.getMainLooper()).idle();
			Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			if (started != null && started.getComponent() != null) {
				return started;
			}
			Thread.sleep(100);
		}
		return null;
	}

	static void print(Activity activity) {
		System.out.println("== " + activity.getClass().getName());
		printTexts(activity.getWindow().getDecorView());
	}

	private static void printTexts(View view) {
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TabHost) {
			System.out.println("   [tab " + ((TabHost) view).getCurrentTabTag() + "]");
		}
		if (view instanceof TextView) {
			CharSequence text = ((TextView) view).getText();
			if (text != null && text.length() > 0) {
				System.out.println("   " + text);
			}
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				printTexts(group.getChildAt(i));
			}
		}
	}
}
