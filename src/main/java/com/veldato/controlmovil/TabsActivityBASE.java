package com.veldato.controlmovil;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TabWidget;

import com.veldato.controlmovil.active.utils.BasicUtils;
import com.veldato.controlmovil.advertising.AdBannerManager;
import com.veldato.controlmovil.database.greendao.DaoSession;
import com.veldato.controlmovil.database.greendao.Device;
import com.veldato.controlmovil.database.greendao.User;
import com.veldato.controlmovil.database.greendao.UserDao;
import com.veldato.controlmovil.resources.SubscriptionBillingManager;
import com.veldato.controlmovil.resources.UpdateVersionActivity;
import com.veldato.controlmovil.resources.Version;
import com.veldato.controlmovil.services.ObserversLauncherService;
import com.veldato.controlmovil.statics.PreferencesFields;

import java.lang.reflect.Field;
import java.util.List;

/**
 * The tab host screen that TabsActivity fills with its tabs. It decides who is shown: an admin
 * starts on all users (role 1) unless MainActivity passed a "userid", and a user linked by PIN
 * code sees only their own user (role 0).
 */
public class TabsActivityBASE extends ActionBarActivity {

	protected FragmentTabHost mTabHost;
	protected boolean admin;
	protected SharedPreferences preferences;
	protected Context context;
	protected SubscriptionBillingManager sbm;
	/** Set while a subscription dialog may start a purchase whose result comes back here. */
	protected boolean suscriptionDialog;
	protected BasicUtils basicUtils;

	private int userId;
	/** 1 all users, 0 one user. */
	private int userRole;
	private AdBannerManager adBannerManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		preferences = PreferenceManager.getDefaultSharedPreferences(context);

		setContentView(R.layout.tabs_activity);
		mTabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
		mTabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);

		sbm = new SubscriptionBillingManager(context);

		admin = VeldatoApplication.isAdminApp(context);
		userId = getOwnUserId();
		userRole = admin ? 1 : 0;

		// MainActivity passes the user on from a notice; 0 means absent.
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			int extraUser = extras.getInt("userid", 0);
			if (admin && extraUser != 0) {
				userId = extraUser;
				userRole = 0;
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (adBannerManager != null) {
			adBannerManager.resume();
		}
	}

	@Override
	protected void onPause() {
		if (adBannerManager != null) {
			adBannerManager.pause();
		}
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (adBannerManager != null) {
			adBannerManager.destroy();
		}
		if (sbm.isEnabled())
			sbm.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A purchase result goes to the billing manager; anything else to the activity.
		if (suscriptionDialog && sbm.isEnabled()) {
			suscriptionDialog = false;
			if (sbm.onActivityResult(requestCode, resultCode, data)) {
				super.onActivityResult(requestCode, resultCode, data);
			}
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	/*************************************************
	 *                     Users
	 *************************************************/

	public boolean isAdmin() {
		return admin;
	}

	public int getUserId() {
		return userId;
	}

	public int getUserRole() {
		return userRole;
	}

	/**
	 * Shows one user (userid above 0) or all users (0), then rebuilds the open tab so it reads
	 * the new choice.
	 */
	public void switchToUser(int userid) {
		if (userid > 0) {
			userId = userid;
			userRole = 0;
		} else {
			userId = getOwnUserId();
			userRole = 1;
		}

		if (mTabHost != null) {
			Fragment current = getSupportFragmentManager().findFragmentByTag(mTabHost.getCurrentTabTag());
			if (current != null) {
				getSupportFragmentManager().beginTransaction().detach(current).attach(current).commit();
			}
		}
		supportInvalidateOptionsMenu();
	}

	/** The shown user's name, or "all users" for role 1. */
	public String getUserTitle() {
		if (userRole == 1) {
			return getString(R.string.tabs_all_users);
		}
		User user = getDaoSession().getUserDao().load((long) userId);
		return user != null ? getUserLabel(user) : "";
	}

	/** Lets the admin pick all users or one stored user. */
	protected void UserDialog() {
		final List<User> users = getDaoSession().getUserDao().queryBuilder()
				.orderAsc(UserDao.Properties.Name, UserDao.Properties.Surname).list();
		String[] labels = new String[users.size() + 1];
		labels[0] = getString(R.string.tabs_all_users);
		for (int i = 0; i < users.size(); i++) {
			labels[i + 1] = getUserLabel(users.get(i));
		}

		new AlertDialog.Builder(context)
				.setTitle(R.string.tabs_choose_user)
				.setItems(labels, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						switchToUser(which == 0 ? 0 : users.get(which - 1).getId().intValue());
					}
				})
				.setNegativeButton(R.string.tabs_cancel, null)
				.create()
				.show();
	}

	private String getUserLabel(User user) {
		String name = ((user.getName() != null ? user.getName() : "") + " "
				+ (user.getSurname() != null ? user.getSurname() : "")).trim();
		return name.length() > 0 ? name : user.getEmail();
	}

	/**
	 * This device's own user: the one with the stored email, else the one on this device's
	 * Device row, else the first stored user; 0 when there is none.
	 */
	private int getOwnUserId() {
		DaoSession session = getDaoSession();
		String email = preferences.getString(PreferencesFields.KEY_EMAIL, "");
		if (!email.equals("")) {
			List<User> byEmail = session.getUserDao().queryBuilder()
					.where(UserDao.Properties.Email.eq(email)).list();
			if (byEmail.size() > 0) {
				return byEmail.get(0).getId().intValue();
			}
		}
		Device device = VeldatoApplication.getOwnDevice(context);
		if (device != null) {
			List<User> byDevice = session.getUserDao().queryBuilder()
					.where(UserDao.Properties.Deviceid.eq(device.getId())).list();
			if (byDevice.size() > 0) {
				return byDevice.get(0).getId().intValue();
			}
		}
		List<User> all = session.getUserDao().queryBuilder().limit(1).list();
		return all.size() > 0 ? all.get(0).getId().intValue() : 0;
	}

	private DaoSession getDaoSession() {
		return ((VeldatoApplication) getApplicationContext()).getDaoSession();
	}

	/*************************************************
	 *                  Appearance
	 *************************************************/

	/** The current tab gets the primary colour, the others the darker one. */
	protected void setTabColor(FragmentTabHost tabHost) {
		TabWidget tabs = tabHost.getTabWidget();
		for (int i = 0; i < tabs.getChildCount(); i++) {
			int color = (i == tabHost.getCurrentTab()) ? R.color.theme_primary : R.color.theme_third;
			tabs.getChildAt(i).setBackgroundColor(getResources().getColor(color));
		}
	}

	/**
	 * Draws an action bar icon from a drawable; with withCount, a badge in the top corner shows
	 * how many users are stored.
	 */
	protected Bitmap generateActionBarIcon(boolean withCount, int drawableId) {
		int size = (int) (32 * getResources().getDisplayMetrics().density);
		Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		Drawable icon = getResources().getDrawable(drawableId);
		icon.setBounds(0, 0, size, size);
		icon.draw(canvas);

		if (withCount) {
			long users = getDaoSession().getUserDao().count();
			float radius = size / 4f;
			Paint badge = new Paint(Paint.ANTI_ALIAS_FLAG);
			badge.setColor(getResources().getColor(R.color.theme_secondary));
			canvas.drawCircle(size - radius, radius, radius, badge);

			Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
			text.setColor(Color.WHITE);
			text.setTextSize(radius * 1.4f);
			text.setTextAlign(Paint.Align.CENTER);
			canvas.drawText(Long.toString(users), size - radius, radius - (text.descent() + text.ascent()) / 2, text);
		}
		return bitmap;
	}

	/** Shows the banner under the tabs while ads are on (no subscription active). */
	protected void setUpAdLayout() {
		LinearLayout adLayout = (LinearLayout) findViewById(R.id.tabs_ad_layout);
		adBannerManager = new AdBannerManager(context);
		if (adBannerManager.isEnabled()) {
			adBannerManager.load();
			adLayout.addView(adBannerManager.getView());
			adLayout.setVisibility(View.VISIBLE);
		} else {
			adLayout.setVisibility(View.GONE);
		}
	}

	/** Shows the overflow menu button even on devices with a menu key. */
	protected void getOverflowMenu() {
		try {
			ViewConfiguration config = ViewConfiguration.get(this);
			Field menuKeyField = ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");
			menuKeyField.setAccessible(true);
			menuKeyField.setBoolean(config, false);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/*************************************************
	 *                   Services
	 *************************************************/

	/**
	 * Starts the metering observers, and opens the update screen when the stored version is not
	 * this one (UpdateVersionActivity stores Version.getVersion()).
	 */
	protected void checkServices() {
		startService(new Intent(context, ObserversLauncherService.class));

		int current = new Version(context).getVersion();
		if (preferences.getInt("VersionCode", -1) != current) {
			startActivity(new Intent(context, UpdateVersionActivity.class));
		}
	}
}
