/*
 * Shows the background map for the presentation and decides when the activity's animation chain
 * starts. onCreateView builds an osmdroid MapView with a GPS location overlay. onResume sets an
 * OpenStreetMap tile source, asks MyLocation for a fix, and posts two delayed tasks: one centres
 * on a fixed point after 300 ms, the other gives up after 6 s. The first of the fix, the timeout
 * or a skip from the activity to find cancelFrag unset sets it, and the others then skip their
 * work. onPause saves the map state to shared preferences and turns location updates off.
 */
package com.veldato.controlmovil.wizard;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.veldato.controlmovil.R;
import com.veldato.controlmovil.resources.Log;
import com.veldato.controlmovil.ui.osm.MyLocation;
import com.veldato.controlmovil.ui.osm.OpenStreetMapConstants;

import org.osmdroid.ResourceProxy;
import org.osmdroid.tileprovider.tilesource.TileSourceFactory;
import org.osmdroid.tileprovider.tilesource.XYTileSource;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.util.ResourceProxyImpl;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.mylocation.GpsMyLocationProvider;
import org.osmdroid.views.overlay.mylocation.MyLocationNewOverlay;

@SuppressLint("ValidFragment")
public class PresentationMap extends Fragment implements OpenStreetMapConstants {

	private MapView mMapView;
	private Context context;
	private SharedPreferences mPrefs;
	private View view;
	ResourceProxy mResourceProxy;
	private MyLocationNewOverlay mLocationOverlay;
	LocationManager mLocationManager;
	Drawable userIcon;
	DisplayMetrics dm;
	/**
	 * Zoom used when centring on a real fix; the fixed fallback point uses 14 instead.
	 */
	int customZoom = 13;
	/**
	 * Only ever set to true, so once a fix, timeout or skip has happened, later resumes neither
	 * recentre the map nor restart the chain.
	 */
	private boolean cancelFrag = false;

	public static PresentationMap newInstance() {
		PresentationMap f = new PresentationMap();
		return f;

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The host activity is the context for the display metrics, the preferences, the location
		// provider and the overlay.
		context = getActivity();
		dm = context.getResources().getDisplayMetrics();
		try {
			view = inflater.inflate(R.layout.presentation_map, container, false);
		} catch (InflateException e) {
			e.printStackTrace();
		}
		mResourceProxy = new ResourceProxyImpl(inflater.getContext()
				.getApplicationContext());

		mMapView = (MapView) view.findViewById(R.id.mapview);
		// Mode 0 is private. onPause writes the map state under these keys, and onResume reads
		// back only showLocation.
		mPrefs = context.getSharedPreferences("org.andnav.osm.prefs", 0);
		GpsMyLocationProvider mGpsMyLocationProvider = new GpsMyLocationProvider(
				context);
		mLocationOverlay = new MyLocationNewOverlay(context,
				mGpsMyLocationProvider, mMapView);

		mMapView.setBuiltInZoomControls(false);
		mMapView.setMultiTouchControls(false);
		mMapView.setDrawingCacheEnabled(true);
		// Location starts enabled; onPause records this state and turns it off, and onResume uses
		// the record to turn it back on.
		mLocationOverlay.enableMyLocation();

		userIcon = getResources().getDrawable(R.drawable.ic_user_flag);

		loadListenersButtons();

		mLocationManager = (LocationManager) context
				.getSystemService(Context.LOCATION_SERVICE);

		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		if (mMapView == null) {

			mMapView = (MapView) view.findViewById(R.id.mapview);
		}

	}

	@Override
	public void onViewStateRestored(Bundle savedInstanceState) {
		super.onViewStateRestored(savedInstanceState);
	}

	@Override
	public void onPause() {
		// Runs on every pause; it needs mMapView and mLocationOverlay from onCreateView.
		final SharedPreferences.Editor edit = mPrefs.edit();
		edit.putString("tilesource", mMapView.getTileProvider()
				.getTileSource().name());
		edit.putInt("scrollX", mMapView.getScrollX());
		edit.putInt("scrollY", mMapView.getScrollY());
		edit.putInt("zoomLevel", mMapView.getZoomLevel());
		edit.putBoolean("showLocation",
				mLocationOverlay.isMyLocationEnabled());
		edit.commit();

		mLocationOverlay.disableMyLocation();
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Tile source named OSM with zoom levels 1 to 18, tile size 512 and .png tiles from two
		// servers; if the constructor rejects these arguments, the library's default source is
		// used.
		try {
			final String[] urlServices = { "http://a.tile.openstreetmap.org/",
					"http://b.tile.openstreetmap.org/" };
			final XYTileSource MapSource = new XYTileSource("OSM", null, 1, 18,
					512, ".png", urlServices);
			mMapView.setTileSource(MapSource);

		} catch (final IllegalArgumentException e) {
			mMapView.setTileSource(TileSourceFactory.DEFAULT_TILE_SOURCE);
		}
		if (mPrefs.getBoolean("showLocation", false)) {
			this.mLocationOverlay.enableMyLocation();
		}

		// listen for the user location
		MyLocation.LocationResult mLocationResult = new MyLocation.LocationResult() {
			@Override
			public void gotLocation(Location location) {
				// Got the location!
				if (mMapView != null && !cancelFrag) {
					cancelFrag = true;
					final GeoPoint geo = new GeoPoint(location.getLatitude(),
							location.getLongitude());
					setMyPosition(geo, customZoom);

					PresentationActivity.cancelLoadProgress();
					PresentationActivity.loadAnimations();
				}

			}

		};

		MyLocation myLocation = new MyLocation();
		myLocation.getLocation(context, mLocationResult);

		// center on a default location while the user location is searched
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				// This runs 300 ms after resume, centering on a fixed point at zoom 14, unless a
				// fix, the timeout or a skip came first (then the fix stays and the skip overlay
				// is not shown again over the presentation screen).
				if (mMapView != null && !cancelFrag) {
					final GeoPoint initGeo = new GeoPoint(40.415963,
							-3.707398);
					Log.i("lat:40.748647d  long: -73.985836d");
					Log.i("lat:" + initGeo.getLatitude() + "  long: "
							+ initGeo.getLongitude());
					Log.i("late6:" + initGeo.getLatitudeE6() + "  longe6: "
							+ initGeo.getLongitudeE6());
					Log.i("center:" + mMapView.getMapCenter());

					setMyPosition(initGeo, 14);
				}

			}

		}, 300);
		
		
		// stop waiting for the location after a while
		new Handler().postDelayed(new Runnable() {
		    @Override
		    public void run() {
		        if (!cancelFrag) {
		        	cancelFrag = true;
					PresentationActivity.cancelLoadProgress();
					PresentationActivity.loadAnimations();
				}
		    }
		}, 6000);

	}

	/**
	 * Marks the fragment as cancelled, so a pending fix or timeout does nothing; the activity's
	 * skip tap calls this.
	 */
	public void setCancelFrag(boolean cancel) {
		cancelFrag = true;		
	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);

	}

	private void loadListenersButtons() {
	}

	public MapView getMapView() {
		return this.mMapView;
	}

	/**
	 * Removes every overlay the map currently holds; any exception is printed and not rethrown.
	 */
	public void clearPosition() {
		if (mMapView != null)
			try {
				mMapView.getOverlays().clear();
			} catch (Exception e) {
				e.printStackTrace();
			}
	}

	/**
	 * Needs mLocationOverlay, which exists only after onCreateView.
	 */
	public void enableMyLocation() {
		mLocationOverlay.enableMyLocation();
	}

	public boolean isEnabledMyLocation() {
		return mLocationOverlay.isMyLocationEnabled();
	}

	/**
	 * Centres and zooms only when mLocation is non-null, but always clears overlays, shows the
	 * activity's skip overlay and redraws. For example, the 300 ms task calls this with zoom 14
	 * and a fix calls it with 13.
	 */
	public void setMyPosition(GeoPoint mLocation, int zoom) {
		if (mMapView != null) {

			// Centre to user location
			if (mLocation != null) {
				mMapView.getController().setZoom(zoom);
				mMapView.getController().setCenter(mLocation);

			}

			try {
				clearPosition();
			} catch (Exception e) {
				return;
			}

			mLocationOverlay.setDrawAccuracyEnabled(false);
			PresentationActivity.setTransparentFocus();
			mMapView.invalidate();
		}
	}

	/**
	 * Same steps as setMyPosition at customZoom, but leaves the activity's skip overlay untouched.
	 */
	public void setMyPositionInit(GeoPoint mLocation) {
		if (mMapView != null) {

			// Centre to user location
			if (mLocation != null) {
				mMapView.getController().setZoom(customZoom);
				mMapView.getController().setCenter(mLocation);

			}

			try {
				clearPosition();
			} catch (Exception e) {
				return;
			}

			mLocationOverlay.setDrawAccuracyEnabled(false);
			mMapView.invalidate();
		}
	}

}
