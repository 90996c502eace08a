package com.veldato.controlmovil.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.veldato.controlmovil.R;
import com.veldato.controlmovil.TabsActivity;
import com.veldato.controlmovil.VeldatoApplication;
import com.veldato.controlmovil.active.WebServices;
import com.veldato.controlmovil.active.utils.CallUtils;
import com.veldato.controlmovil.database.greendao.CallRegister;
import com.veldato.controlmovil.database.greendao.CallRegisterDao;
import com.veldato.controlmovil.database.greendao.DaoSession;
import com.veldato.controlmovil.database.greendao.Device;
import com.veldato.controlmovil.database.greendao.User;
import com.veldato.controlmovil.resources.BitmapManager;
import com.veldato.controlmovil.statics.PreferencesFields;
import com.veldato.controlmovil.ui.customviews.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The calls tab: the stored calls of the shown user's device, or of every device when all users
 * are shown, newest first. For an admin with the web service on, the calls are first synced from
 * the server and the list is then reloaded.
 */
public class CallsFragment extends Fragment {

	private Context context;
	private ListView listView;
	private TextView emptyView;
	private SyncCalls sync;
	private int userid;
	private int userrole;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.tabs_calls_fragment, container, false);
		listView = (ListView) view.findViewById(R.id.tabs_calls_list);
		emptyView = (TextView) view.findViewById(R.id.tabs_calls_empty);
		listView.setEmptyView(emptyView);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		context = getActivity();

		TabsActivity activity = (TabsActivity) getActivity();
		ActionBar actionBar = activity.getSupportActionBar();
		actionBar.setDisplayShowTitleEnabled(true);
		actionBar.setTitle(activity.getUserTitle());

		userid = activity.getUserId();
		userrole = activity.getUserRole();

		BitmapManager.getInstance().setPlaceholder(BitmapFactory.decodeResource(getResources(), R.drawable.free_contact));
		loadCalls();

		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		if (activity.isAdmin() && preferences.getBoolean(PreferencesFields.KEY_WS, false)) {
			sync = new SyncCalls();
			sync.execute();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if (sync != null && sync.getStatus() == AsyncTask.Status.RUNNING) {
			sync.cancel(true);
		}
	}

	private DaoSession getDaoSession() {
		return ((VeldatoApplication) context.getApplicationContext()).getDaoSession();
	}

	/** The users whose calls are shown: every stored user for role 1, else the shown one. */
	private List<User> getUsers() {
		List<User> users = new ArrayList<User>();
		if (userrole == 1) {
			users.addAll(getDaoSession().getUserDao().loadAll());
		} else {
			User user = getDaoSession().getUserDao().load((long) userid);
			if (user != null) {
				users.add(user);
			}
		}
		return users;
	}

	private void loadCalls() {
		List<CallRegister> calls;
		if (userrole == 1) {
			calls = getDaoSession().getCallRegisterDao().queryBuilder()
					.orderDesc(CallRegisterDao.Properties.Date_at).list();
		} else {
			calls = new ArrayList<CallRegister>();
			for (User user : getUsers()) {
				Device device = user.getUserdevice();
				if (device != null) {
					calls.addAll(getDaoSession().getCallRegisterDao().queryBuilder()
							.where(CallRegisterDao.Properties.Device_id.eq(device.getDevice_id()))
							.orderDesc(CallRegisterDao.Properties.Date_at).list());
				}
			}
		}
		CallsAdapter adapter = new CallsAdapter(context);
		adapter.addAll(calls);
		listView.setAdapter(adapter);
	}

	private static String getDate(Long date) {
		SimpleDateFormat df = new SimpleDateFormat("EEE, dd MMM - HH:mm:ss");
		return df.format(new Date(date != null ? date : 0));
	}

	/** Seconds as m:ss. */
	private static String getDuration(Integer seconds) {
		int s = seconds != null ? seconds : 0;
		return String.format("%d:%02d", s / 60, s % 60);
	}

	static class CallViewHolder {
		CircleImageView photo;
		TextView name;
		TextView number;
		TextView date;
		TextView duration;
	}

	private class CallsAdapter extends ArrayAdapter<CallRegister> {
		CallsAdapter(Context context) {
			super(context, 0);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			CallViewHolder holder;
			if (convertView == null) {
				convertView = LayoutInflater.from(getContext()).inflate(R.layout.tabs_call_item, parent, false);
				holder = new CallViewHolder();
				holder.photo = (CircleImageView) convertView.findViewById(R.id.tabs_call_photo);
				holder.name = (TextView) convertView.findViewById(R.id.tabs_call_name);
				holder.number = (TextView) convertView.findViewById(R.id.tabs_call_number);
				holder.date = (TextView) convertView.findViewById(R.id.tabs_call_date);
				holder.duration = (TextView) convertView.findViewById(R.id.tabs_call_duration);
				convertView.setTag(holder);
			} else {
				holder = (CallViewHolder) convertView.getTag();
			}

			CallRegister call = getItem(position);
			String number = call.getNumberphone() != null ? call.getNumberphone() : "";
			String name = call.getName();
			holder.name.setText(name != null && name.length() > 0 ? name : number);
			holder.number.setText(number);
			holder.date.setText(getDate(call.getDate_at()));
			holder.duration.setText(getDuration(call.getDuration()));
			BitmapManager.getInstance().loadBitmap(number, holder.photo, context);
			return convertView;
		}
	}

	/** Syncs the shown users' calls from the web service, then reloads the list. */
	private class SyncCalls extends AsyncTask<Void, Void, Boolean> {

		WebServices WS;

		@Override
		protected void onPreExecute() {
			WS = WebServices.getInstance(context);
		}

		@Override
		protected Boolean doInBackground(Void... params) {
			boolean state = false;
			if (WS.getLoginUserAdmin() == 200) {
				for (User user : getUsers()) {
					if (isCancelled()) {
						break;
					}
					state = CallUtils.getCallsFromUser(context, getDaoSession(), user.getId()) || state;
				}
			}
			return state;
		}

		@Override
		protected void onPostExecute(Boolean state) {
			if (state && isAdded()) {
				loadCalls();
			}
		}
	}
}
