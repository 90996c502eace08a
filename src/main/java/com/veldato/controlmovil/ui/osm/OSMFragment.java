package com.veldato.controlmovil.ui.osm;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.veldato.controlmovil.R;
import com.veldato.controlmovil.TabsActivity;
import com.veldato.controlmovil.VeldatoApplication;
import com.veldato.controlmovil.database.greendao.DaoSession;
import com.veldato.controlmovil.database.greendao.Geopoint;
import com.veldato.controlmovil.database.greendao.GeopointDao;
import com.veldato.controlmovil.database.greendao.User;

import org.osmdroid.ResourceProxy;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.util.ResourceProxyImpl;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.ItemizedIconOverlay;
import org.osmdroid.views.overlay.OverlayItem;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * The map tab: a marker on the latest stored geopoint of the shown user, or of each user when
 * all users are shown. It reads only the database, so it opens without a network.
 */
public class OSMFragment extends Fragment {

	private static final int ZOOM = 15;

	private Context context;
	private MapView mMapView;
	private TextView info;
	private ResourceProxy mResourceProxy;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.tabs_osm_fragment, container, false);
		mResourceProxy = new ResourceProxyImpl(inflater.getContext().getApplicationContext());
		mMapView = (MapView) view.findViewById(R.id.tabs_mapview);
		mMapView.setBuiltInZoomControls(false);
		mMapView.setMultiTouchControls(true);
		info = (TextView) view.findViewById(R.id.tabs_map_info);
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

		loadPositions(activity.getUserRole(), activity.getUserId());
	}

	/** Role 1 shows every stored user, role 0 only userid. */
	private void loadPositions(int userrole, int userid) {
		DaoSession session = ((VeldatoApplication) context.getApplicationContext()).getDaoSession();
		List<User> users;
		if (userrole == 1) {
			users = session.getUserDao().loadAll();
		} else {
			User user = session.getUserDao().load((long) userid);
			users = user != null ? Collections.singletonList(user) : Collections.<User>emptyList();
		}

		final ArrayList<OverlayItem> items = new ArrayList<OverlayItem>();
		OverlayItem newest = null;
		long newestDate = Long.MIN_VALUE;
		for (User user : users) {
			if (user.getDeviceid() == null) {
				continue;
			}
			List<Geopoint> points = session.getGeopointDao().queryBuilder()
					.where(GeopointDao.Properties.Deviceid.eq(user.getDeviceid()))
					.orderDesc(GeopointDao.Properties.Date_at)
					.limit(1).list();
			if (points.isEmpty() || points.get(0).getLatitude() == null || points.get(0).getLongitude() == null) {
				continue;
			}
			Geopoint point = points.get(0);
			long date = point.getDate_at() != null ? point.getDate_at() : 0;
			String name = ((user.getName() != null ? user.getName() : "") + " "
					+ (user.getSurname() != null ? user.getSurname() : "")).trim();
			if (name.length() == 0) {
				name = user.getEmail();
			}
			String snippet = (point.getAddress() != null ? point.getAddress() + " - " : "") + getDate(date);
			OverlayItem item = new OverlayItem(name, snippet, new GeoPoint(point.getLatitude(), point.getLongitude()));
			items.add(item);
			if (date > newestDate) {
				newestDate = date;
				newest = item;
			}
		}

		mMapView.getOverlays().clear();
		if (newest != null) {
			ItemizedIconOverlay<OverlayItem> overlay = new ItemizedIconOverlay<OverlayItem>(items,
					getResources().getDrawable(R.drawable.ic_user_flag),
					new ItemizedIconOverlay.OnItemGestureListener<OverlayItem>() {
						@Override
						public boolean onItemSingleTapUp(int index, OverlayItem item) {
							showItem(item);
							return true;
						}

						@Override
						public boolean onItemLongPress(int index, OverlayItem item) {
							return false;
						}
					}, mResourceProxy);
			mMapView.getOverlays().add(overlay);
			mMapView.getController().setZoom(ZOOM);
			mMapView.getController().setCenter(newest.getPoint());
			showItem(newest);
		} else {
			info.setText(R.string.tabs_no_locations);
		}
		mMapView.invalidate();
	}

	private void showItem(OverlayItem item) {
		info.setText(item.getTitle() + ": " + item.getSnippet());
	}

	private String getDate(long date) {
		SimpleDateFormat df = new SimpleDateFormat("EEE, dd MMM - HH:mm:ss");
		return df.format(new Date(date));
	}
}
