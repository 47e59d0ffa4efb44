/*
 * Drives the platform GPS provider through LocationManager for one LocationListener at a time.
 * Each start method registers a satellite-status hook and the listener, and sends assistance-data
 * commands when the app declares permission for them. One start method uses a GnssStatus callback
 * and the other a legacy GpsStatus listener. stopUpdates unregisters whichever hook was set, along
 * with the listener. A fair reentrant lock guards the three registration fields, and a non-null
 * listener means updates are running.
 */
package app.location;

import android.content.Context;
import android.location.GnssStatus;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import java.util.concurrent.locks.ReentrantLock;

class GpsLocationProvider {

    private final Context context;
    private final LocationManager locationManager;

    /**
     * Only one of gnssCallback and statusListener is set, depending on which start method ran.
     */
    private LocationListener listener;
    private final ReentrantLock lock = new ReentrantLock(true);
    private GnssStatus.Callback gnssCallback;
    private GpsStatus.Listener statusListener;

    GpsLocationProvider(Context context) {
        this.context = context;
        this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    private boolean canUseGps() {
        // GPS is usable only if the device lists a GPS provider and fine location is both declared
        // and granted.
        return hasGpsProvider() && LocationPermissions.hasRequestedPermission(context, "android.permission.ACCESS_FINE_LOCATION") && LocationPermissions.hasFineLocationPermission(context);
    }

    private void injectAssistData() {
        // The assistance commands are sent only when the manifest declares the extra-commands
        // permission; otherwise the start goes on without them.
        if (!LocationPermissions.hasRequestedPermission(context, android.Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS)) {
            return;
        }
        Bundle extras = new Bundle();
        // The same empty Bundle is reused for both commands.
        locationManager.sendExtraCommand(LocationManager.GPS_PROVIDER, "force_xtra_injection", extras);
        locationManager.sendExtraCommand(LocationManager.GPS_PROVIDER, "force_time_injection", extras);
    }

    GpsStatus getGpsStatus() {
        // Returns null when GPS cannot be used; the controller's status listener checks for that
        // null.
        return canUseGps() ? locationManager.getGpsStatus(null) : null;
    }

    Location getLastKnownLocation() {
        if (canUseGps()) {
            return locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        }
        return null;
    }

    boolean hasGpsProvider() {
        return locationManager.getAllProviders().contains(LocationManager.GPS_PROVIDER);
    }

    boolean isActive() {
        lock.lock();

        try {
            return this.listener != null;
        } finally {
            lock.unlock();
        }

    }

    void stopUpdates() {
        lock.lock();

        try {
            if (this.isActive()) {
                // Each status hook is removed only if it was registered. All three fields are then
                // cleared, so a later start passes the isActive check.
                if (LocationPermissions.isGnssSupported() && this.gnssCallback != null) {
                    this.locationManager.unregisterGnssStatusCallback(this.gnssCallback);
                }

                this.gnssCallback = null;
                if (this.statusListener != null) {
                    this.locationManager.removeGpsStatusListener(this.statusListener);
                }

                this.statusListener = null;
                if (this.listener != null) {
                    this.locationManager.removeUpdates(this.listener);
                }

                this.listener = null;
            }
        } finally {
            lock.unlock();
        }
    }

    boolean startGnssUpdates(Looper looper, LocationListener listener, GnssStatus.Callback gnssCallback) {
        boolean started = false;

        lock.lock();

        try {
            // Refuses while already active, so a second start has to follow stopUpdates.
            if (LocationPermissions.isGnssSupported() && this.canUseGps() && !this.isActive()) {
                this.listener = listener;
                this.gnssCallback = gnssCallback;
                locationManager.registerGnssStatusCallback(this.gnssCallback);
                injectAssistData();
                // A minimum time of zero and a distance of zero ask for every fix the GPS provider
                // produces, delivered on the given looper.
                locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0L, 0.0F, this.listener, looper);
                started = true;
            }
        } finally {
            lock.unlock();
        }

        return started;
    }

    /**
     * Same sequence as startGnssUpdates but with the legacy GpsStatus listener, and without the
     * isGnssSupported check.
     */
    boolean startGpsUpdates(Looper looper, LocationListener listener, GpsStatus.Listener statusListener) {
        boolean started = false;

        lock.lock();
        try {
            if (this.canUseGps() && !isActive()) {
                this.listener = listener;
                this.statusListener = statusListener;
                locationManager.addGpsStatusListener(this.statusListener);
                injectAssistData();
                locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0L, 0.0F, this.listener, looper);
                started = true;
            }
        } finally {
            lock.unlock();
        }
        return started;
    }
}
