/*
 * Receives everything LocationController reports: each fix, provider failures, provider
 * availability changes and satellite snapshots.
 */
package app.location;

import android.location.Location;

public interface LocationObserver {

    void onLocationUpdate(Location location);

    void onProviderFailed(LocationController.Provider provider);

    void onProviderEnabledChanged(LocationController.Provider provider, boolean enabled);

    void onSatellitesChanged(LocationController.Provider provider, SatelliteSnapshot snapshot);
}
