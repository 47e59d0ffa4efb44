/*
 * Wraps the Play services fused location client. startUpdates builds a request with the given
 * priority and interval and registers this object as the callback on the given Looper. Each
 * LocationResult's last location goes to the one Listener set through setListener. If the request
 * task fails while a listener is set, updates are removed before onLocationFailed is called.
 * stopUpdates unregisters this same callback object, so start and stop must go through one
 * instance.
 */
package app.location4;

import android.content.Context;
import android.location.Location;
import android.os.Looper;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;

class FusedLocationCallback extends LocationCallback {
    interface Listener {
        void onLocationChanged(Location location);
        void onLocationFailed();
    }

    private Listener listener;
    private final FusedLocationProviderClient client;

    public FusedLocationCallback(Context context) {
        client = LocationServices.getFusedLocationProviderClient(context);
    }

    public void stopUpdates() {
        if (client == null)
            return;
        client.removeLocationUpdates(this);
    }

    public void startUpdates(int priority, long interval, Looper looper) {
        if (client == null)
            return;

        LocationRequest request = LocationRequest.create();
        request.setPriority(priority);
        request.setInterval(interval);
        Task task = client.requestLocationUpdates(request, this, looper);
        task.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                if (listener != null) {
                    stopUpdates();
                    listener.onLocationFailed();
                }
            }
        });
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void onLocationResult(LocationResult result) {
        // Reads the field once, so a concurrent setListener(null) cannot clear it between the null
        // check and the call.
        Listener current = listener;
        if (current != null) {
            current.onLocationChanged(result.getLastLocation());
        }
    }
}
