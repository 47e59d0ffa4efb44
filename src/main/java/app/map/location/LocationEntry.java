/*
 * Holds one track point as its own NTGeoLocation copy together with its int distance from the
 * previously kept point, 0 for the first, as LocationCache.addLocation sets it.
 */
package app.map.location;

import com.sysazo.components.common.location.NTGeoLocation;

public class LocationEntry {
    private NTGeoLocation location;
    private int distance;

    public LocationEntry(NTGeoLocation location, int distance) {
        // Safe copy
        this.location = new NTGeoLocation(location);
        this.distance = distance;
    }

    public int getDistance() {
        return this.distance;
    }

    public NTGeoLocation getLocation() {
        return this.location;
    }
}
