package com.veldato.controlmovil;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.veldato.controlmovil.active.utils.CallUtils;
import com.veldato.controlmovil.database.greendao.CallRegister;
import com.veldato.controlmovil.database.greendao.CallRegisterDao;
import com.veldato.controlmovil.database.greendao.Consumption;
import com.veldato.controlmovil.database.greendao.DaoSession;
import com.veldato.controlmovil.database.greendao.Device;
import com.veldato.controlmovil.database.greendao.Event;
import com.veldato.controlmovil.database.greendao.Geofence;
import com.veldato.controlmovil.database.greendao.Geopoint;
import com.veldato.controlmovil.database.greendao.User;
import com.veldato.controlmovil.resources.Version;
import com.veldato.controlmovil.statics.PreferencesFields;
import com.veldato.controlmovil.stub.server.WebServiceStub;
import com.veldato.controlmovil.wizard.MainWizardActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.ItemizedIconOverlay;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The tabs screen with its dashboard, map and calls tabs and its menus. */
@RunWith(RobolectricTestRunner.class)
public class TabsActivityTest {

	private final VeldatoApplication app = (VeldatoApplication) RuntimeEnvironment.getApplication();
	private final DaoSession db = app.getDaoSession();

	private SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(app);
	}

	/** A user with a device and one geopoint of that device taken at the given time. */
	private User user(String name, String surname, String email, String deviceid, String address, long date) {
		Device d = new Device(null, deviceid, "Android 14", "b", "m", false, false, false, false, false);
		db.getDeviceDao().insert(d);
		User u = new User(null, email, name, surname, 1, d.getId());
		db.getUserDao().insert(u);
		point(u, address, date);
		return u;
	}

	private Geopoint point(User u, String address, long date) {
		Geopoint g = new Geopoint(null, 40.4, -3.7, address, date, 10, "", 0.0, 0.0, true, 0, u.getDeviceid());
		db.getGeopointDao().insert(g);
		return g;
	}

	private void event(User u, String type, Integer percent, Boolean direction, long geofence, Long consumption, long date) {
		db.getEventDao().insert(new Event(null, type, percent, direction, false, "", geofence,
				u.getDeviceid(), point(u, "Somewhere", date).getId(), u.getId(), consumption));
	}

	private void call(String deviceid, String number, String name, int seconds, long date) {
		db.getCallRegisterDao().insert(new CallRegister(null, date, 0L, number, seconds, 2, 1, false, 0.1,
				0.0, 0.0, 0L, 0L, 214, 7, name, deviceid, "", 0L, true));
	}

	private TabsActivity launch() {
		prefs().edit().putInt("VersionCode", new Version(app).getVersion()).putString("registration_id", "t").commit();
		TabsActivity a = Robolectric.buildActivity(TabsActivity.class).setup().get();
		idle();
		return a;
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The seeded stand-in, with the app pointed at it and signed in as its admin Ann. */
	private WebServiceStub annSignedInToTheService() throws Exception {
		WebServiceStub s = new WebServiceStub(getClass().getResource("/tabs-seed.json").getPath());
		s.start();
		System.setProperty("controlmovil.url", s.getUrl());
		prefs().edit().putString(PreferencesFields.KEY_EMAIL, "ann@example.com")
				.putString(PreferencesFields.KEY_PASSWD, "secret1").putBoolean(PreferencesFields.KEY_WS, true).commit();
		return s;
	}

	/** Runs the main looper until a background sync gives the list that many rows, or 10 s pass. */
	private static void waitForRows(ListView list, int count) throws InterruptedException {
		for (int i = 0; i < 200 && list.getAdapter().getCount() != count; i++) {
			Thread.sleep(50);
			idle();
		}
	}

	private static void tap(TabsActivity a, String tab) {
		((TabHost) a.findViewById(android.R.id.tabhost)).setCurrentTabByTag(tab);
		idle();
	}

	private static boolean hasTab(TabsActivity a, String tab) {
		return shadowOf((TabHost) a.findViewById(android.R.id.tabhost)).getSpecByTag(tab) != null;
	}

	/** The text of the given view in each row of the list, as the list's adapter draws it. */
	private static List<String> rows(ListView list, int id) {
		List<String> out = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			out.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(id)).getText().toString());
		}
		return out;
	}

	private static ListView dashboard(TabsActivity a) {
		return ((PullToRefreshListView) a.findViewById(R.id.pull_refresh_list)).getRefreshableView();
	}

	private static String mapInfo(TabsActivity a) {
		return ((TextView) a.findViewById(R.id.tabs_map_info)).getText().toString();
	}

	@Test
	public void anAdminSeesThreeTabsAndStartsOnTheMap() {
		TabsActivity a = launch();
		assertTrue(hasTab(a, "dashboard") && hasTab(a, "map") && hasTab(a, "calls"));
		assertEquals("map", ((TabHost) a.findViewById(android.R.id.tabhost)).getCurrentTabTag());
	}

	@Test
	public void aLinkedUserSeesTwoTabsAndOnlyTheirOwnPlace() {
		user("Ana", "Ruiz", "ana@example.org", "imei-1", "Calle Mayor 1", 2000000L);
		user("Bea", "Sol", "bea@example.org", "imei-2", "Rambla 2", 1000000L);
		prefs().edit().putInt(PreferencesFields.KEY_USER, 2).putString(PreferencesFields.KEY_EMAIL, "bea@example.org").commit();
		TabsActivity a = launch();
		assertTrue(!hasTab(a, "dashboard") && hasTab(a, "map") && hasTab(a, "calls"));
		assertEquals("map", ((TabHost) a.findViewById(android.R.id.tabhost)).getCurrentTabTag());
		assertEquals("Bea Sol", a.getSupportActionBar().getTitle());
		assertTrue(mapInfo(a), mapInfo(a).startsWith("Bea Sol: Rambla 2 - "));
	}

	@Test
	public void inDemoModeEachMenuItemOpensTheWizard() {
		prefs().edit().putBoolean(PreferencesFields.KEY_DEMO, true).commit();
		TabsActivity a = launch();
		for (int item : new int[]{R.id.actionbar_users, R.id.actionbar_add_users, R.id.actionbar_premium}) {
			assertTrue(shadowOf(a).clickMenuItem(item));
			assertEquals(MainWizardActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void theDashboardListsOneEventOfEachTypeNewestFirst() {
		User ana = user("Ana", "Ruiz", "ana@example.org", "imei-1", "Home", 0L);
		Consumption voice = new Consumption(null, "voice", ana.getDeviceid(), 1, 1, 30L, 600L, true, 0L);
		db.getConsumptionDao().insert(voice);
		db.getGeofenceDao().insert(new Geofence(null, 7L, "Main Street 1"));
		event(ana, "consumption", 80, null, 0, voice.getId(), 5000L);
		event(ana, "geofence", null, true, 7, null, 4000L);
		event(ana, "sim", null, null, 0, null, 3000L);
		event(ana, "roaming", null, false, 0, null, 2000L);
		event(ana, "inactivity", null, null, 0, null, 1000L);
		TabsActivity a = launch();
		tap(a, "dashboard");
		assertEquals(Arrays.asList("has reached the limit of Calls National at 80%", "has entered Main Street 1",
				"has changed the SIM card", "Roaming started", "has been inactive for a long time"),
				rows(dashboard(a), R.id.event_title));
		assertEquals(Arrays.asList("Ana Ruiz", "Ana Ruiz", "Ana Ruiz", "Ana Ruiz", "Ana Ruiz"), rows(dashboard(a), R.id.block_title));
	}

	@Test
	public void withNoEventsTheDashboardShowsItsPlaceholders() {
		TabsActivity a = launch();
		tap(a, "dashboard");
		assertEquals(Arrays.asList("No events yet. This is what you will see here:", "Swipe down to refresh the list",
				"Alerts of your users will look like these:", "has changed the SIM card", "has left"),
				rows(dashboard(a), R.id.event_title));
		assertEquals(View.GONE, a.findViewById(R.id.empty_view).getVisibility());
	}

	@Test
	public void aPullLoadsANewEventFromTheService() throws Exception {
		WebServiceStub s = annSignedInToTheService();
		try {
			// in the order the contacts sync stores them, as it renumbers the users on each pull
			user("Ann", "A", "ann@example.com", "anndev", "Home", 0L);
			user("Bob", "B", "bob@example.com", "bobdev", "Plaza 1", 0L);
			TabsActivity a = launch();
			tap(a, "dashboard");
			assertEquals("Info", rows(dashboard(a), R.id.block_title).get(1));

			Thread.sleep(3200); // the dashboard syncs only when its last refresh is over 4 s old
			PullToRefreshListView ptr = (PullToRefreshListView) a.findViewById(R.id.pull_refresh_list);
			long t = SystemClock.uptimeMillis();
			ptr.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
			for (int y = 50; y <= 400; y += 50) {
				ptr.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
			}
			ptr.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 400, 0));
			waitForRows(dashboard(a), 1);
			assertEquals(Arrays.asList("has changed the SIM card"), rows(dashboard(a), R.id.event_title));
			assertEquals(Arrays.asList("Bob B"), rows(dashboard(a), R.id.block_title));
		} finally {
			s.stop();
		}
	}

	@Test
	public void pickingAUserInTheUserDialogShowsOnlyThatUser() {
		user("Ana", "Ruiz", "ana@example.org", "imei-1", "Calle Mayor 1", 2000000L);
		User bea = user("Bea", "Sol", "bea@example.org", "imei-2", "Rambla 2", 1000000L);
		call("imei-1", "600111222", "Carlos", 75, 1600000L);
		call("imei-2", "600333444", "", 5, 1500000L);
		TabsActivity a = launch();
		tap(a, "calls");
		assertEquals("All users", a.getSupportActionBar().getTitle());

		assertTrue(shadowOf(a).clickMenuItem(R.id.actionbar_users));
		ListView choices = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
		assertEquals("Bea Sol", choices.getItemAtPosition(2));
		shadowOf(choices).performItemClick(2);
		idle();
		assertEquals(bea.getId().intValue(), a.getUserId());
		assertEquals("Bea Sol", a.getSupportActionBar().getTitle());
		assertEquals(Arrays.asList("600333444"), rows((ListView) a.findViewById(R.id.tabs_calls_list), R.id.tabs_call_name));
	}

	@Test
	public void theMapShowsTheLatestPlaceOfEachUser() {
		User ana = user("Ana", "Ruiz", "ana@example.org", "imei-1", "Calle Mayor 1", 1000000L);
		point(ana, "Calle Nueva 5", 3000000L);
		user("Bea", "Sol", "bea@example.org", "imei-2", "Rambla 2", 2000000L);
		TabsActivity a = launch();
		MapView map = (MapView) a.findViewById(R.id.tabs_mapview);
		assertEquals(2, ((ItemizedIconOverlay<?>) map.getOverlays().get(0)).size());
		assertTrue(mapInfo(a), mapInfo(a).startsWith("Ana Ruiz: Calle Nueva 5 - "));
	}

	@Test
	public void theCallsTabSyncsAMembersCallsFromTheServiceNewestFirst() throws Exception {
		WebServiceStub s = annSignedInToTheService();
		try {
			User bob = user("Bob", "B", "bob@example.com", "bobdev", "Plaza 1", 0L);
			TabsActivity a = launch();
			tap(a, "calls");
			ListView list = (ListView) a.findViewById(R.id.tabs_calls_list);
			waitForRows(list, 2);
			assertEquals(Arrays.asList("Carl", "600333444"), rows(list, R.id.tabs_call_name));
			assertEquals(Arrays.asList("1:15", "0:05"), rows(list, R.id.tabs_call_duration));

			// The next sync asks only from the newest stored call on, so an older one is not
			// downloaded again.
			db.getCallRegisterDao().delete(db.getCallRegisterDao().queryBuilder().where(CallRegisterDao.Properties.Numberphone.eq("600333444")).unique());
			assertTrue(CallUtils.getCallsFromUser(app, db, bob.getId()));
			assertEquals(1, db.getCallRegisterDao().count());
		} finally {
			s.stop();
		}
	}

	@Test
	public void theAdBannerShowsOnlyWithoutASubscription() {
		LinearLayout ads = (LinearLayout) launch().findViewById(R.id.tabs_ad_layout);
		assertEquals(View.VISIBLE, ads.getVisibility());
		assertTrue(ads.getChildAt(0) instanceof AdView);

		prefs().edit().putLong(PreferencesFields.KEY_DATE_END_AT, System.currentTimeMillis() + 86400000L).commit();
		assertEquals(View.GONE, launch().findViewById(R.id.tabs_ad_layout).getVisibility());
	}
}
