package app.location4;

import java.util.ArrayList;

import app.location5.LocationCallback2;

public interface SatelliteListener extends LocationCallback2 {

    /**
     * The elements are SatelliteInfo. GpsLocationProvider never passes an empty list.
     */
    void onSatellitesUpdated(ArrayList satelliteList);

}
