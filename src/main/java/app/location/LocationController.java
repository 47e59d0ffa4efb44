/*
 * Combines the GPS and fused providers into one location stream for a single LocationObserver.
 * startUpdates creates a ProviderListener that receives fixes from both providers and then starts
 * either or both of them. ProviderListener.onLocationChanged can stop the fused provider once GPS
 * is accurate enough. In deferred mode, it can instead start GPS after the fused fixes arrive
 * steadily. Enable, disable and refresh calls adjust the running providers under a fair reentrant
 * lock. Satellite-status callbacks and provider-state callbacks pass straight through to the
 * observer.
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
import android.text.TextUtils;

import java.util.concurrent.locks.ReentrantLock;

public class LocationController {

    public enum Provider {
        GPS, FUSED
    }

    /**
     * Newest fix seen, from either a provider callback or getLastLocation; onLocationChanged
     * measures fix intervals against it.
     */
    private Location lastLocation;

    private LocationObserver observer;
    private long minTime;
    private Looper looper;

    private final ReentrantLock lock = new ReentrantLock(true);

    private final FusedLocationCallback fusedController;
    private final GpsLocationProvider gpsProvider;

    /**
     * Non-null exactly while updates run; isRunning tests it and stopUpdates clears it.
     */
    private ProviderListener providerListener;
    private boolean gpsEnabled = true;
    private boolean fusedEnabled = true;

    /**
     * When set, fused starts alone and GPS is started only after fused fixes arrive steadily.
     */
    private boolean deferred = false;
    /**
     * Counts consecutive fused fixes less than two seconds apart; startFused resets it to zero.
     */
    private int fusedStableCount = 0;

    public LocationController(Context context) {
        gpsProvider = new GpsLocationProvider(context);
        fusedController = new FusedLocationCallback(context);
    }

    private boolean startGps() {
        if (providerListener == null) {
            return false;
        }
        boolean s;
        // isGnssSupported returns true, so the GnssStatus callback path is the one taken.
        if (LocationPermissions.isGnssSupported()) {
            s = gpsProvider.startGnssUpdates(looper, providerListener, new GnssCallback());
        } else {
            s = gpsProvider.startGpsUpdates(looper, providerListener, new GpsStatusListener());
        }

        // A failed start is reported to the observer but does not stop the other provider.
        if (!s && observer != null) {
            observer.onProviderFailed(Provider.GPS);
        }
        return s;
    }

    private boolean startFused() {
        if (providerListener == null) {
            return false;
        }
        // Fixes are requested at the caller's minTime interval.
        boolean s = fusedController.startUpdates(100, minTime, looper, providerListener);
        if (!s) {
            if (observer != null) {
                observer.onProviderFailed(Provider.FUSED);
            }
        } else {
            fusedStableCount = 0;
        }
        return s;
    }

    private boolean hasEnabledProvider() {
        return fusedEnabled || gpsEnabled;
    }

    private boolean isRunning() {
        lock.lock();

        try {
            return providerListener != null;
        } finally {
            lock.unlock();
        }
    }

    private void stopFused() {
        fusedController.stopUpdates();
    }

    private void stopGps() {
        gpsProvider.stopUpdates();
    }

    public final void shutdown() {
        // The looper is read before stopUpdates nulls the field, so it can still be quit at the
        // end.
        Looper runningLooper = looper;
        stopUpdates();
        // flushLocations removes fused updates itself as well, which stopUpdates has already done
        // here.
        fusedController.flushLocations();
        if (runningLooper != null) {
            runningLooper.quit();
        }
    }

    /**
     * Both deferral methods change the flag only while stopped; once running, the flag stays as it
     * was set.
     */
    public void cancelDeferredStart() {
        if (!isRunning()) {
            deferred = false;
        }
    }

    public void deferStart() {
        if (!isRunning()) {
            deferred = true;
        }
    }

    public void disableProvider(Provider provider) {
        lock.lock();

        try {
            switch (provider) {
                case GPS:
                    // The provider is stopped only if updates are running and it was enabled. The
                    // flag is cleared either way, so a later startUpdates skips it.
                    if (isRunning() && gpsEnabled) {
                        stopGps();
                    }
                    gpsEnabled = false;
                    break;
                case FUSED:
                    if (isRunning() && fusedEnabled) {
                        stopFused();
                    }
                    fusedEnabled = false;
                    break;
            }
        } finally {
            lock.unlock();
        }

    }

    public void enableProvider(Provider provider) {
        lock.lock();
        try {
            switch (provider) {
                case GPS:
                    // A disabled provider is started at once if updates are running. The flag is
                    // set even if that start fails, which startGps or startFused reports to the
                    // observer.
                    if (isRunning() && !gpsEnabled) {
                        startGps();
                    }
                    gpsEnabled = true;
                    break;
                case FUSED:
                    if (isRunning() && !fusedEnabled) {
                        startFused();
                    }
                    fusedEnabled = true;
                    break;
            }
        } finally {
            lock.unlock();
        }

    }

    // Returns b only when it is strictly newer than a (or a is missing).
    private static Location newerLocation(Location a, Location b) {
        // Example: a and b both at time 1000 returns a; b at 1001 returns b; both null returns
        // null.
        return (a == null || (b != null && b.getTime() > a.getTime())) ? b : a;
    }

    public Location getLastLocation() {
        // The GPS last fix is read whatever gpsEnabled is, while the fused one is fetched only
        // when fused is enabled; that fetch can block for up to one second.
        Location location = newerLocation(this.gpsProvider.getLastKnownLocation(), fusedEnabled ? this.fusedController.fetchLastLocation() : null);
        // A fresh fix with the same time as the cached one replaces it; the cached fix survives
        // only if it is strictly newer.
        this.lastLocation = newerLocation(location, this.lastLocation);
        return this.lastLocation;
    }

    public boolean stopUpdates() {
        lock.lock();
        try {
            if (!isRunning()) {
                return false;
            }
            stopFused();
            stopGps();
            providerListener = null;
            // Clearing the observer makes status callbacks still queued on the looper find null
            // and drop their events.
            observer = null;
            looper = null;
        } finally {
            lock.unlock();
        }

        return true;
    }

    public boolean startUpdates(LocationObserver observer, long minTime, Looper looper) {
        boolean started = false;
        lock.lock();

        try {
            boolean canStart = !this.isRunning() && this.hasEnabledProvider();
            if (canStart) {
                this.observer = observer;
                this.minTime = minTime;
                this.looper = looper;
                this.providerListener = new ProviderListener();
                // Fused starts first, so the GPS check below can see whether fused is actually
                // active.
                boolean fusedStarted = this.fusedEnabled && this.startFused();
                boolean gpsStarted = false;
                // GPS starts now unless deferral is on and fused is running. With deferral and
                // fused running, only fused runs; with deferral and fused failed, GPS starts as
                // the fallback.
                if (this.gpsEnabled && (!this.deferred || !this.fusedController.isActive())) {
                    gpsStarted = this.startGps();
                }

                if (!fusedStarted && !gpsStarted) {
                    // The reentrant lock lets stopUpdates run here while the lock is held; it
                    // resets all state before false is returned.
                    this.stopUpdates();
                    return false;
                } else {
                    started = true;
                }
            }
        } finally {
            lock.unlock();
        }

        return started;
    }

    public boolean refreshUpdates() {
        lock.lock();
        try {
            if (!isRunning()) {
                return false;
            }

            // Only providers that are both enabled and currently active are restarted. Restarting
            // fused also zeroes fusedStableCount.
            if (fusedEnabled && fusedController.isActive()) {
                stopFused();
                startFused();
            }
            if (gpsEnabled && gpsProvider.isActive()) {
                stopGps();
                startGps();
            }
        } finally {
            lock.unlock();
        }

        return true;
    }

    private class GnssCallback extends GnssStatus.Callback {
        @Override
        public void onSatelliteStatusChanged(GnssStatus status) {
            super.onSatelliteStatusChanged(status);
            // The observer is copied to a local once, since stopUpdates can clear the field
            // between the check and the call.
            LocationObserver localObserver = LocationController.this.observer;
            if (localObserver != null) {
                localObserver.onSatellitesChanged(Provider.GPS, new SatelliteSnapshot(status));
            }

        }
    }

    private class GpsStatusListener implements GpsStatus.Listener {
        @Override
        public void onGpsStatusChanged(int event) {
            if (event != GpsStatus.GPS_EVENT_SATELLITE_STATUS) {
                return;
            }
            LocationObserver localObserver = LocationController.this.observer;
            // The status is fetched fresh from the provider. It is null when GPS cannot be used,
            // and then nothing is reported.
            GpsStatus localStatus = LocationController.this.gpsProvider.getGpsStatus();
            if (localObserver != null && localStatus != null) {
                localObserver.onSatellitesChanged(Provider.GPS, new SatelliteSnapshot(localStatus));
            }

        }
    }

    /**
     * A single instance serves as both the GPS LocationListener and the fused listener, so fixes
     * from both sources meet in onLocationChanged.
     */
    private class ProviderListener implements LocationListener, FusedLocationCallback.Listener {
        private Provider toProvider(String provider) {
            if (TextUtils.equals(provider, LocationManager.GPS_PROVIDER)) {
                return Provider.GPS;
            } else if (TextUtils.equals(provider, LocationManager.FUSED_PROVIDER)) {
                return Provider.FUSED;
            }
            // Any other provider name gives null, which takes neither switch branch below.
            return null;
        }

        // Counts consecutive fused fixes arriving less than 2 s apart.
        private boolean isStableInterval(long interval) {
            boolean stableInterval = false;
            if (0 < interval && interval < 2000) {
                stableInterval = true;
            }

            if (stableInterval) {
                ++LocationController.this.fusedStableCount;
            } else {
                LocationController.this.fusedStableCount = 0;
            }

            // True only from the sixth stable interval in a row. Example: six intervals of 1000 ms
            // bring the count to 6 and return true; one interval of 0, or of 2000 or more, resets
            // the count to 0.
            return 5 < LocationController.this.fusedStableCount;
        }

        private boolean isAccurate(float accuracy) {
            // Accuracy, in metres, must be below 100.
            return accuracy < 100.0F;
        }

        @Override
        public void onLocationFailed() {
            LocationObserver localObserver = LocationController.this.observer;
            if (localObserver != null) {
                localObserver.onProviderFailed(Provider.FUSED);
            }

        }

        @Override
        public void onAvailabilityChanged(boolean available) {
            LocationObserver localObserver = LocationController.this.observer;
            if (localObserver != null) {
                localObserver.onProviderEnabledChanged(Provider.FUSED, available);
            }

        }

        @Override
        public void onLocationChanged(Location location) {
            if (location == null) {
                return;
            }
            // The interval is 0 for the first fix and negative when a fix is older than the cached
            // one; both count as unstable.
            long interval = LocationController.this.lastLocation == null ? 0L : location.getTime() - LocationController.this.lastLocation.getTime();
            LocationController.this.lastLocation = location;
            Provider provider = this.toProvider(location.getProvider());
            // While both providers run, decide whether the fused updates can be stopped.
            if (LocationController.this.gpsEnabled && LocationController.this.fusedController.isActive()) {
                boolean canSwitch = false;
                if (provider == Provider.GPS) {
                    float accuracy = location.getAccuracy();
                    // Non-deferred mode: the first GPS fix under 100 m stops fused, and GPS
                    // carries on alone.
                    canSwitch = !LocationController.this.deferred && this.isAccurate(accuracy);
                } else if (provider == Provider.FUSED) {
                    // Deferred mode: GPS is not running yet, so steady fused fixes stop fused and
                    // start GPS in its place.
                    canSwitch = LocationController.this.deferred && this.isStableInterval(interval);
                }

                if (canSwitch) {
                    // The lock is taken only around the switch. The observer still receives this
                    // fix whether or not a switch happened.
                    LocationController.this.lock.lock();
                    try {
                        LocationController.this.stopFused();
                        if (LocationController.this.deferred) {
                            LocationController.this.startGps();
                        }
                    } finally {
                        LocationController.this.lock.unlock();
                    }
                }
            }

            LocationObserver localObserver = LocationController.this.observer;
            if (localObserver != null) {
                localObserver.onLocationUpdate(location);
            }

        }

        @Override
        public void onProviderDisabled(String provider) {
            LocationObserver localObserver = LocationController.this.observer;
            if (localObserver != null && TextUtils.equals(provider, LocationManager.GPS_PROVIDER)) {
                localObserver.onProviderEnabledChanged(Provider.GPS, false);
            }

        }

        @Override
        public void onProviderEnabled(String provider) {
            LocationObserver localObserver = LocationController.this.observer;
            if (localObserver != null && TextUtils.equals(provider, LocationManager.GPS_PROVIDER)) {
                localObserver.onProviderEnabledChanged(Provider.GPS, true);
            }

        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }
    }
}
