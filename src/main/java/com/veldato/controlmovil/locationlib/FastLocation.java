/*
 * Requests GPS and network location updates and reports the first fix as soon as it arrives. When
 * the timer expires with fewer than two fixes, it falls back to
 * VeldatoApplicationBASE.getLocation. getLocation saves the context and delegates to _getLocation,
 * which registers a listener for each enabled provider, sends a LOCATION analytics event for each
 * disabled one, and schedules a timeout run. Each listener passes its fix to a GetBestLocation run
 * whose option says what started it. The listeners and runs share the context, the manager and
 * both fix fields.
 */
package com.veldato.controlmovil.locationlib;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.ActivityCompat;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.veldato.controlmovil.VeldatoApplication;
import com.veldato.controlmovil.VeldatoApplicationBASE;
import com.veldato.controlmovil.resources.Log;
import com.veldato.controlmovil.statics.PreferencesFields;

import java.util.Timer;
import java.util.TimerTask;

public class FastLocation {

    /**
     * Thresholds handed to LocationUtils.isBetterLocation on timeout; maxDeltaTime also sets the
     * timeout delay in milliseconds.
     */
    int maxDeltaTime;
    int maxDeltaAccuracy;
    float maxSpeed;

    /**
     * Set by getLocation and read by the listeners and runs for permission checks, preferences and
     * analytics, so getLocation must run before any of them fire.
     */
    Context context;
    LocationManager lm;
    LocationResult locationResult;
    Timer timer1;
    LocationUtils locationUtils;
    Location gpsLocation;
    Location networkLocation;
    boolean gps_enabled = false;
    boolean network_enabled = false;
    boolean locationListenerGPSFinish = false;
    boolean locationListenerNetworkFinish = false;
    long timerDelay;

    public FastLocation(int _maxDeltaTime, int _maxDeltaAccuracy,
                        float _maxSpeed) {
        maxDeltaTime = _maxDeltaTime;
        maxDeltaAccuracy = _maxDeltaAccuracy;
        maxSpeed = _maxSpeed;
        timerDelay = maxDeltaTime;

    }

    /**
     * The context must be stored before _getLocation, because the callbacks registered there use
     * the field.
     */
    public boolean getLocation(Context context, LocationResult result) {
        this.context = context;
        return _getLocation(context, result);
    }

    /**
     * Returns false only when both providers are disabled; then nothing is registered and no
     * analytics event is sent. With one provider disabled it sends that provider's event and still
     * returns true.
     */
    private boolean _getLocation(final Context context, LocationResult result) {
        Log.i("starting to get location");
        locationResult = result;
        if (lm == null) {
            lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        }

        try {
            gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        try {
            network_enabled = lm
                    .isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        if (!gps_enabled && !network_enabled) {
            return false;
        }

        // An enabled GPS provider is registered only when both fine and coarse permission are
        // granted. Without them nothing is registered for GPS and no event is sent, which leaves
        // the network listener or the timeout to report.
        if (gps_enabled) {
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                lm.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0,
                        locationListenerGps);
            }
        } else {
            // The label is the saved KEY_EMAIL preference, or the value of
            // VeldatoApplication.getImei when that preference is absent. onProviderDisabled sends
            // the same event.
            Tracker t = ((VeldatoApplication) context.getApplicationContext()).getDefaultTracker();
            HitBuilders.EventBuilder eventBuilder = new HitBuilders.EventBuilder();
            eventBuilder.setAction("NOGPS");
            eventBuilder.setCategory("LOCATION");
            eventBuilder.setLabel(PreferenceManager.getDefaultSharedPreferences(context).getString(PreferencesFields.KEY_EMAIL, VeldatoApplication.getImei(context)));
            eventBuilder.setValue(1);
            t.send(eventBuilder.build());
        }
        // The network listener is registered with no permission check of its own.
        if (network_enabled) {
            lm.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0,
                    locationListenerNetwork);
        } else {
            Tracker t = ((VeldatoApplication) context.getApplicationContext()).getDefaultTracker();
            HitBuilders.EventBuilder eventBuilder = new HitBuilders.EventBuilder();
            eventBuilder.setAction("NONETWORK");
            eventBuilder.setCategory("LOCATION");
            eventBuilder.setLabel(PreferenceManager.getDefaultSharedPreferences(context).getString(PreferencesFields.KEY_EMAIL, VeldatoApplication.getImei(context)));
            eventBuilder.setValue(1);
            t.send(eventBuilder.build());
        }
        // The timeout run uses option 0, the only option that compares fixes or asks for a stored
        // location.
        timer1 = new Timer();
        timer1.schedule(new GetBestLocation(0), timerDelay);
        return true;
    }

    /**
     * Stops its own updates only when both permissions are granted, the same condition under which
     * it was registered.
     */
    LocationListener locationListenerGps = new LocationListener() {
        public void onLocationChanged(Location location) {
            gpsLocation = location;
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                lm.removeUpdates(this);
            }

            locationListenerGPSFinish = true;

            if (locationListenerNetworkFinish) {
                timer1.cancel();
            }

            // Each fix is reported straight away, and that run also cancels the timer, so no
            // timeout run reports after it.
            new GetBestLocation(1).run();
        }

        // Sends the same NOGPS event as _getLocation when the GPS provider is turned off while
        // this listener is registered.
        public void onProviderDisabled(String provider) {
            Tracker t = ((VeldatoApplication) context.getApplicationContext()).getDefaultTracker();
            HitBuilders.EventBuilder eventBuilder = new HitBuilders.EventBuilder();
            eventBuilder.setAction("NOGPS");
            eventBuilder.setCategory("LOCATION");
            eventBuilder.setLabel(PreferenceManager.getDefaultSharedPreferences(context).getString(PreferencesFields.KEY_EMAIL, VeldatoApplication.getImei(context)));
            eventBuilder.setValue(1);
            t.send(eventBuilder.build());
        }

        public void onProviderEnabled(String provider) {
        }

        public void onStatusChanged(String provider, int status, Bundle extras) {
        }
    };

    LocationListener locationListenerNetwork = new LocationListener() {
        public void onLocationChanged(Location location) {
            networkLocation = location;
            // Removal here needs only one of the two permissions, unlike the GPS listener, which
            // needs both.
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                    || ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                lm.removeUpdates(this);
            }

            locationListenerNetworkFinish = true;

            if (locationListenerGPSFinish) {
                timer1.cancel();
            }

            // Option 2 is handled like option 1, so if a GPS fix is already stored it is reported
            // instead of this network fix.
            new GetBestLocation(2).run();
        }

        public void onProviderDisabled(String provider) {
            Tracker t = ((VeldatoApplication) context.getApplicationContext()).getDefaultTracker();
            HitBuilders.EventBuilder eventBuilder = new HitBuilders.EventBuilder();
            eventBuilder.setAction("NONETWORK");
            eventBuilder.setCategory("LOCATION");
            eventBuilder.setLabel(PreferenceManager.getDefaultSharedPreferences(context).getString(PreferencesFields.KEY_EMAIL, VeldatoApplication.getImei(context)));
            eventBuilder.setValue(1);
            t.send(eventBuilder.build());
        }

        public void onProviderEnabled(String provider) {
        }

        public void onStatusChanged(String provider, int status, Bundle extras) {
        }
    };

    /**
     * Option 0 marks the timeout, 1 a GPS fix and 2 a network fix; only 0 changes how the fix is
     * chosen.
     */
    class GetBestLocation extends TimerTask {

        int option = -1;

        public GetBestLocation(int _option) {
            option = _option;
        }


        /**
         * Every run unregisters both listeners when permitted (the network one needs either
         * location permission) and cancels the timer, so the first run of any kind ends the
         * request. The listeners are kept, so a later getLocation can register them again.
         */
        public void run() {
            Log.i("timeout");
            if (locationListenerGps != null) {
                if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                        && ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    lm.removeUpdates(locationListenerGps);
                }
                if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                        || ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    lm.removeUpdates(locationListenerNetwork);
                }
            }
            timer1.cancel();

            // On timeout, two fixes compete through isBetterLocation, and if neither wins nothing
            // is reported. With fewer than two fixes, even with one,
            // VeldatoApplicationBASE.getLocation is used instead.
            if (option == 0) {
                // Example with maxDeltaTime 30000: a GPS fix at time 10000 and a network fix at
                // 45000 differ by 35000 ms, so GPS counts as significantly older and the network
                // fix is reported. Either speed above maxSpeed makes both tests fail.
                if (gpsLocation != null && networkLocation != null) {
                    Log.i("two location, searching for best");
                    locationUtils = new LocationUtils();
                    if (locationUtils.isBetterLocation(gpsLocation,
                            networkLocation, maxDeltaTime, maxDeltaAccuracy,
                            maxSpeed)) {
                        locationResult.gotLocation(gpsLocation);
                    } else {
                        if (locationUtils.isBetterLocation(networkLocation,
                                gpsLocation, maxDeltaTime, maxDeltaAccuracy,
                                maxSpeed)) {
                            locationResult.gotLocation(networkLocation);
                        }
                    }
                } else {
                    Log.i("No location, trying lastknown");
                    // A null result here means the callback is never called for this request.
                    Location loc = VeldatoApplicationBASE.getLocation(context);
                    if (loc != null) {
                        Log.i("lastknown location " + loc.getProvider() + " " + loc.getLatitude() + " " + loc.getLongitude());
                        locationResult.gotLocation(loc);
                    } else {
                        Log.i("No lastknown location");
                    }
                }
            } else {
                // GPS takes priority whenever both fields are set; if neither is set nothing is
                // reported.
                if (gpsLocation != null) {
                    Log.i("gps location");
                    locationResult.gotLocation(gpsLocation);
                } else if (networkLocation != null) {
                    Log.i("network location");
                    locationResult.gotLocation(networkLocation);
                }
            }
        }
    }

    /**
     * Receives the chosen fix. gotLocation may run on the Timer thread or on the thread that
     * delivers listener callbacks.
     */
    public static abstract class LocationResult {
        public abstract void gotLocation(Location location);
    }
}
