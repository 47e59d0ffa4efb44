/*
 * Supplies location fixes to the NTLocationManager base from the platform GPS provider, with a
 * fused or one-shot network fix as a faster first source chosen by LocationMode. startProvider
 * registers a GpsLocationListener for GPS and a satellite status callback. When the base reports
 * no pending update, it also starts fused updates or a single network request. Fused and network
 * fixes are forwarded into that same listener, which records prevLocation and dispatches each fix;
 * the first fix whose provider is "gps" stops the faster sources. isStarted unregisters
 * everything. rwLock2 guards gpsListener, and lock3 guards the fused and network listener fields.
 */
package app.location4;

import android.content.Context;
import android.location.GnssStatus;
import android.location.GpsSatellite;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.locks.ReentrantLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import app.location5.LocationUpdateCallback;
import app.location5.LocationInfo;
import app.location5.NTLocationManager;

public class GpsLocationProvider extends NTLocationManager {

    private final LocationManager locationManager;
    private final FusedLocationCallback fusedProvider;
    private FusedLocationCallback.Listener fusedListener;
    private LocationListener networkListener;
    private GpsLocationListener gpsListener;
    private GpsStatusListener gpsStatusListener;
    private GnssCallback gnssCallback;
    /**
     * Most recent fix from any source; used for fused timing and as a candidate in
     * getLastLocation.
     */
    private Location prevLocation;
    /**
     * The write lock is held while gpsListener and the status callback are created or torn down;
     * the read lock is held for lookups from callbacks.
     */
    private final ReentrantReadWriteLock rwLock2 = new ReentrantReadWriteLock();
    /**
     * Serialises creation and removal of fusedListener and networkListener; inside isStarted it is
     * taken while rwLock2's write lock is already held.
     */
    private final ReentrantLock lock3 = new ReentrantLock();
    /**
     * Changed only by upgradeToNetwork and switchAfterFused (both only from GPS_AND_FUSED) and by
     * setGpsOnly; startProvider reads it once, so a change takes effect at the next start.
     */
    private LocationMode mode = LocationMode.GPS_AND_FUSED;
    /**
     * In GPS_AFTER_FUSED, more than JUMP_THRESHOLD consecutive fused fixes, each under
     * SLOT_THRESHOLD milliseconds after the previous one, hand over from fused to GPS.
     */
    private final int JUMP_THRESHOLD = 5;
    private final int SLOT_THRESHOLD = 2000;
    private int accumulatedJumpCount;

    public GpsLocationProvider(Context context) {
        this.accumulatedJumpCount = 0;
        this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        this.fusedProvider = new FusedLocationCallback(context);
    }

    private static boolean useGnssCallback() {
        return true;
    }

    /**
     * getAllProviders lists providers whether or not they are enabled, so this checks only that
     * the device has the provider.
     */
    private boolean isProviderAvailable(String str) {
        return this.locationManager.getAllProviders().contains(str);
    }

    private boolean hasFusedListener() {
        return this.fusedListener != null;
    }

    /**
     * Callbacks reach the listener through this under the read lock; null means the provider is
     * stopped.
     */
    private GpsLocationListener currentGpsListener() {
        this.rwLock2.readLock().lock();
        try {
            return this.gpsListener;
        } finally {
            this.rwLock2.readLock().unlock();
        }
    }

    /**
     * Returns the argument with the later getTime, and the first one on a tie or when the second
     * is null; for example, times 1000 and 2000 give the second.
     */
    private Location newerLocation(Location location, Location location2) {
        if (location == null) {
            return location2;
        }
        if (location2 != null && location2.getTime() > location.getTime()) {
            return location2;
        }
        return location;
    }

    /**
     * Forwards the single network fix into the current GPS listener, so it is dispatched like any
     * other fix; the fix is dropped if the provider has stopped.
     */
    private LocationListener createNetworkListener() {
        return new LocationListener(){

            @Override
            public void onLocationChanged(Location location) {
                GpsLocationListener listener = currentGpsListener();
                if (listener != null)
                    listener.onLocationChanged(location);
            }

            @Override
            public void onProviderDisabled(String s) {

            }

            @Override
            public void onProviderEnabled(String s) {

            }

            @Override
            public void onStatusChanged(String s, int i, Bundle extras) {
            }

        };
    }

    private Location getGpsLastKnown() {
        if (isProviderAvailable("gps"))
            return locationManager.getLastKnownLocation("gps");
        return null;
    }

    private Location getNetworkLastKnown() {
        if (isProviderAvailable("network"))
            return locationManager.getLastKnownLocation("network");
        return null;
    }

    /**
     * startMode is captured when fused updates start, so later mode changes do not alter how this
     * listener behaves.
     */
    private FusedLocationCallback.Listener createFusedListener(Looper looper) {
        final LocationMode startMode = mode;
        return new FusedLocationCallback.Listener() {
            @Override
            public void onLocationChanged(Location location) {
                // Without a previous fix, elapsed stays 0, which resets the jump count below.
                long elapsed = 0;
                if (prevLocation != null) {
                    elapsed = location.getTime() - prevLocation.getTime();
                }
                // The GPS listener also overwrites prevLocation with this fix, which is why
                // elapsed is computed first.
                GpsLocationListener listener = currentGpsListener();
                if (listener != null)
                    listener.onLocationChanged(location);

                // Example: fixes 1000 ms apart raise the count by one each; the sixth such fix
                // makes it 6, which is above 5, so fused updates stop and GPS starts on the same
                // looper. A gap of 2000 ms or more, or a repeated timestamp, resets the count to
                // 0.
                if (startMode == LocationMode.GPS_AFTER_FUSED) {
                    if (0L < elapsed && elapsed < SLOT_THRESHOLD) {
                        accumulatedJumpCount++;
                    } else {
                        accumulatedJumpCount = 0;
                    }
                    if (JUMP_THRESHOLD < accumulatedJumpCount) {
                        stopFusedUpdates();
                        accumulatedJumpCount = 0;
                        // Unregister 'Fused' and register 'GPS'
                        locationManager.requestLocationUpdates("gps", 0L, 0.0f, gpsListener, looper);
                    }
                    prevLocation = location;
                }
            }

            @Override
            public void onLocationFailed() {
                // In GPS_AFTER_FUSED, startProvider did not request GPS while fused was active, so
                // it is requested here; in the other modes GPS is already running.
                stopFusedUpdates();
                if (startMode == LocationMode.GPS_AFTER_FUSED) {
                    locationManager.requestLocationUpdates("gps", 0L, 0.0f, gpsListener, looper);
                }
            }
        };
    }

    private void startFusedUpdates(Looper looper) {
        lock3.lock();
        try {
            // A second call while fused updates run does nothing.
            if (fusedListener == null) {
                fusedListener = createFusedListener(looper);
                fusedProvider.setListener(this.fusedListener);
                // Priority 100 is LocationRequest's high-accuracy priority, and the interval is
                // 1000 ms.
                fusedProvider.startUpdates(100, 1000, looper);
            }
        } finally {
            lock3.unlock();
        }
    }

    private void stopFusedUpdates() {
        lock3.lock();
        try {
            if (fusedListener != null) {
                fusedProvider.stopUpdates();
                // Clearing the field makes hasFusedListener false and lets startFusedUpdates run
                // again; detaching the listener drops any result that arrives late.
                fusedListener = null;
                fusedProvider.setListener(null);
            }
        } finally {
            lock3.unlock();
        }
    }

    private void requestNetworkUpdate(Looper looper) {
        lock3.lock();
        try {
            if (networkListener == null) {
                networkListener = createNetworkListener();
                // requestSingleUpdate delivers one fix; networkListener stays set until
                // stopNetworkUpdates, so no second request is made in the meantime.
                locationManager.requestSingleUpdate("network", networkListener, looper);
            }
        } finally {
            lock3.unlock();
        }
    }

    private void stopNetworkUpdates() {
        lock3.lock();
        try {
            if (networkListener != null) {
                locationManager.removeUpdates(networkListener);
                networkListener = null;
            }
        } finally {
            lock3.unlock();
        }
    }

    public void upgradeToNetwork() {
        if (mode == LocationMode.GPS_AND_FUSED)
            mode = LocationMode.GPS_AND_NETWORK;
    }

    public void setGpsOnly() {
        mode = LocationMode.GPS_ONLY;
    }

    public void switchAfterFused() {
        if (mode == LocationMode.GPS_AND_FUSED)
            mode = LocationMode.GPS_AFTER_FUSED;
    }

    @Override
    public int getRestartInterval() {
        return 60000;
    }

    @Override
    public int getExpiryInterval() {
        return 1100;
    }

    @Override
    protected boolean canRestart() {
        // gpsListener is non-null from startProvider until isStarted clears it, so it serves as
        // the started flag.
        return currentGpsListener() != null;
    }

    @Override
    protected boolean isStarted() {
        // Returns false when nothing is running; otherwise it removes the fused, network, status
        // and GPS listeners under the write lock and returns true.
        if (!canRestart())
            return false;
        rwLock2.writeLock().lock();
        try {
            // Fused and network are removed first, because their callbacks forward into the GPS
            // listener, which is cleared last.
            stopFusedUpdates();
            stopNetworkUpdates();
            if (useGnssCallback()) {
                if (gnssCallback != null) {
                    locationManager.unregisterGnssStatusCallback(gnssCallback);
                    gnssCallback = null;
                }
            } else {
                locationManager.removeGpsStatusListener(gpsStatusListener);
                gpsStatusListener = null;
            }
            locationManager.removeUpdates(gpsListener);
            gpsListener = null;
        } finally {
            rwLock2.writeLock().unlock();
        }
        return true;
    }

    @Override
    protected boolean startProvider(Looper looper) {
        // Nothing starts without a gps provider; an existing listener means the provider is
        // already started, and that is reported as success.
        if (!isProviderAvailable("gps"))
            return false;
        if (canRestart())
            return true;
        rwLock2.writeLock().lock();
        try {
            LocationMode mode = this.mode;
            // A faster first source starts only when the base reports no pending update;
            // disableExpiryNotify stays in effect until a GPS fix calls enableExpiryNotify.
            if (!isUpdatePending()) {
                if (mode == LocationMode.GPS_AND_FUSED || mode == LocationMode.GPS_AFTER_FUSED)
                    startFusedUpdates(looper);
                else if (mode == LocationMode.GPS_AND_NETWORK) {
                    if (isProviderAvailable("network"))
                        requestNetworkUpdate(looper);
                }
                disableExpiryNotify();
            }
            gpsListener = new GpsLocationListener();
            // useGnssCallback returns true, so the GnssStatus.Callback branch is the one taken.
            if (useGnssCallback()) {
                gnssCallback = new GnssCallback();
                locationManager.registerGnssStatusCallback(gnssCallback);
            } else {
                gpsStatusListener = new GpsStatusListener();
                locationManager.addGpsStatusListener(gpsStatusListener);
            }
            // In GPS_AFTER_FUSED with fused running, GPS waits until the fused listener hands over
            // or fails.
            if (mode != LocationMode.GPS_AFTER_FUSED || !hasFusedListener()) {
                locationManager.requestLocationUpdates("gps", 0L, 0.0f, gpsListener, looper);
            }
        } finally {
            rwLock2.writeLock().unlock();
        }
        return true;
    }

    @Override
    public LocationInfo getLastLocation() {
        Location location = getGpsLastKnown();
        LocationMode mode2 = this.mode;
        // the network position is only considered in GPS_AND_NETWORK mode
        if (mode2 != LocationMode.GPS_AND_FUSED && mode2 == LocationMode.GPS_AND_NETWORK) {
            location = newerLocation(location, getNetworkLastKnown());
        } else {
            location = newerLocation(location, null);
        }
        // prevLocation also competes, so a newer fix from this session wins over the system's
        // cached ones; the winner is stored back.
        prevLocation = newerLocation(location, prevLocation);
        if (prevLocation != null) {
            // Wrapping a Location through setFromLocation makes isDefault false.
            return new GpsData(prevLocation);
        }
        return null;
    }

    private enum LocationMode {
        GPS_AND_FUSED,
        GPS_AND_NETWORK,
        GPS_AFTER_FUSED,
        GPS_ONLY
    }

    /**
     * Ignores events after stop. It builds one SatelliteInfo per reported satellite only when the
     * base's callback is a SatelliteListener, and an empty list triggers no call.
     */
    private class GnssCallback extends GnssStatus.Callback {

        @Override
        public void onSatelliteStatusChanged(GnssStatus status) {
            super.onSatelliteStatusChanged(status);
            if (!canRestart())
                return;
            LocationUpdateCallback currentListener = getCallback();
            if (currentListener == null)
                return;
            if (currentListener instanceof SatelliteListener) {
                int satelliteCount = status.getSatelliteCount();
                ArrayList satelliteInfos = new ArrayList();
                for (int i = 0; i < satelliteCount; i++) {
                    satelliteInfos.add(new SatelliteInfo(status, i));
                }
                satelliteInfos.trimToSize();
                if (satelliteInfos.size() > 0) {
                    ((SatelliteListener) currentListener).onSatellitesUpdated(satelliteInfos);
                }
            }
        }
    }

    /**
     * Older GpsStatus path; a NullPointerException while reading the status yields an empty list,
     * and so no callback.
     */
    private class GpsStatusListener implements GpsStatus.Listener {

        private Iterable getGpsSatellites() {
            GpsStatus status = null;
            try {
                status = locationManager.getGpsStatus(status);
                return status.getSatellites();
            } catch (NullPointerException e) {
                return new ArrayList(0);
            }
        }

        @Override
        public void onGpsStatusChanged(int event) {
            if (!canRestart())
                return;
            if (event == GpsStatus.GPS_EVENT_SATELLITE_STATUS) {
                LocationUpdateCallback listener = getCallback();
                if (listener == null)
                    return;
                if (listener instanceof SatelliteListener) {
                    Iterable satellites = getGpsSatellites();
                    ArrayList satelliteInfos = new ArrayList();
                    Iterator it = satellites.iterator();
                    while (it.hasNext()) {
                        satelliteInfos.add(new SatelliteInfo((GpsSatellite) it.next()));
                    }
                    satelliteInfos.trimToSize();
                    if (satelliteInfos.size() > 0) {
                        ((SatelliteListener) listener).onSatellitesUpdated(satelliteInfos);
                    }
                }
            }
        }

    }

    private class GpsLocationListener implements LocationListener {

        @Override
        public void onStatusChanged(String s, int i, Bundle extras) {

        }

        @Override
        public void onProviderEnabled(String s) {

        }

        @Override
        public void onProviderDisabled(String s) {

        }

        /**
         * Shared sink for GPS, fused and network fixes. The second dispatch argument is true only
         * for fixes whose provider is "gps"; such a fix also stops the faster sources and
         * re-enables expiry notification.
         */
        @Override
        public void onLocationChanged(Location location) {
            if (!canRestart() || location == null)
                return;
            prevLocation = location;
            boolean isGpsProvider = TextUtils.equals(location.getProvider(), "gps");
            dispatchLocation(new GpsData(location), isGpsProvider);
            if (isGpsProvider) {
                stopFusedUpdates();
                stopNetworkUpdates();
                enableExpiryNotify();
            }
        }

    }

}
