/*
 * Callback that also receives each non-empty satellite list from GpsLocationProvider.
 */
package app.location4;

import java.util.ArrayList;

import app.location5.LocationUpdateCallback;

public interface SatelliteListener extends LocationUpdateCallback {

    void onSatellitesUpdated(ArrayList satelliteList);

}
