/*
 * Wraps the Google Play fused location client for one listener at a time. startUpdates stores the
 * listener and registers this object as the callback. onLocationResult and onLocationAvailability
 * then forward results to that listener until stopUpdates removes the callback and clears it. A
 * fair reentrant lock guards the listener, and a non-null listener is what marks updates as
 * active. Every request first checks that Play services report success and that fine location is
 * both declared in the manifest and granted at runtime.
 */
package app.location;

import android.content.Context;
import android.location.Location;
import android.os.Looper;

import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

/**
 * The same instance is passed to both requestLocationUpdates and removeLocationUpdates, so removal
 * matches the registration it made.
 */
class FusedLocationCallback extends LocationCallback {

    interface Listener {
        void onLocationFailed();

        void onAvailabilityChanged(boolean available);

        void onLocationChanged(Location location);
    }

    private final Context context;
    private final FusedLocationProviderClient client;

    private Listener listener;
    /**
     * Reentrancy is required because stopUpdates and startUpdates call isActive while already
     * holding this lock.
     */
    private final ReentrantLock lock = new ReentrantLock(true);

    FusedLocationCallback(Context context) {
        this.context = context;
        this.client = LocationServices.getFusedLocationProviderClient(context);
    }

    private boolean canRequestLocation() {
        GoogleApiAvailability api = GoogleApiAvailability.getInstance();
        // Any availability result other than zero (success) blocks every request this class makes.
        if (api.isGooglePlayServicesAvailable(context) != 0) {
            return false;
        }
        // The permission must appear in the manifest and also be granted; either check failing
        // returns false.
        return LocationPermissions.hasRequestedPermission(context, "android.permission.ACCESS_FINE_LOCATION") && LocationPermissions.hasFineLocationPermission(context);
    }

    void flushLocations() {
        // Active updates are removed before the flush is requested, so a flush also ends delivery
        // to the listener.
        stopUpdates();
        if (canRequestLocation()) {
            client.flushLocations();
        }
    }

    Location fetchLastLocation() {
        if (!canRequestLocation()) {
            return null;
        }
        Task<Location> task = client.getLastLocation();
        try {
            // Blocks the caller for up to one second. A timeout, a failed task or a call on the
            // main thread all land in the catch and yield null.
            return Tasks.await(task, 1000L, TimeUnit.MILLISECONDS);
        } catch (Exception ignored) {
            return null;
        }
    }

    boolean isActive() {
        lock.lock();
        try {
            return listener != null;
        } finally {
            lock.unlock();
        }
    }

    void stopUpdates() {
        lock.lock();
        try {
            if (isActive()) {
                client.removeLocationUpdates(this);
                listener = null;
            }
        } finally {
            lock.unlock();
        }
    }

    boolean startUpdates(int priority, long interval, Looper looper, Listener listener) {
        boolean started = false;
        lock.lock();
        try {
            if (canRequestLocation() && !isActive()) {
                // The listener is stored before the request is sent, so results delivered on the
                // looper find it already set.
                this.listener = listener;
                LocationRequest request = LocationRequest.create();
                request.setPriority(priority);
                request.setInterval(interval);
                // Returning true only means the request was issued. An asynchronous failure later
                // notifies the listener and then clears it through stopUpdates.
                client.requestLocationUpdates(request, this, looper).addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        // The listener is read without the lock; if stopUpdates already cleared
                        // it, the failure is dropped silently.
                        FusedLocationCallback.Listener current = FusedLocationCallback.this.listener;
                        if (current != null) {
                            current.onLocationFailed();
                            FusedLocationCallback.this.stopUpdates();
                        }
                    }
                });
                started = true;
            }
        } finally {
            lock.unlock();
        }

        return started;
    }

    @Override
    public void onLocationAvailability(LocationAvailability locationAvailability) {
        // The listener runs while this lock is held, so any call it makes back into this object
        // re-enters the lock on the same thread.
        lock.lock();
        try {
            if (listener != null) {
                listener.onAvailabilityChanged(locationAvailability.isLocationAvailable());
            }
        } finally {
            lock.unlock();
        }
    }

    @Override
    public void onLocationResult(LocationResult locationResult) {
        lock.lock();
        try {
            if (listener != null) {
                // Only the newest location of the delivered batch is forwarded.
                listener.onLocationChanged(locationResult.getLastLocation());
            }
        } finally {
            lock.unlock();
        }

    }
}
