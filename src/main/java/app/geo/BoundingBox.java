/*
 * Axis-aligned box in integer latitude and longitude units, used to test whether a point lies
 * strictly inside it and to clamp a point onto it. The constructor takes the min corner first and
 * the max corner second and never reorders them.
 */
package app.geo;

import com.sysazo.components.common.location.NTGeoLocation;

public class BoundingBox {
    private final int maxLatitude;
    private final int maxLongitude;
    private final int minLongitude;
    private final int minLatitude;

    /**
     * The first argument supplies both minimums and the second both maximums; no swap is done, so
     * corners passed the other way round leave each min above its max.
     */
    public BoundingBox(final NTGeoLocation ntGeoLocation, final NTGeoLocation ntGeoLocation2) {
        this.minLatitude = ntGeoLocation.getLatitudeMillSec();
        this.maxLatitude = ntGeoLocation2.getLatitudeMillSec();
        this.minLongitude = ntGeoLocation.getLongitudeMillSec();
        this.maxLongitude = ntGeoLocation2.getLongitudeMillSec();
    }

    /**
     * Each axis is clamped on its own into [min, max] and a new location is returned. With
     * latitude bounds 100..200, a latitude of 250 becomes 200 and an in-range longitude is kept.
     * Longitude is not wrapped here, unlike in contains.
     */
    public NTGeoLocation clampLocation(final NTGeoLocation ntGeoLocation) {
        int latitudeMillSec = ntGeoLocation.getLatitudeMillSec();
        int longitudeMillSec = ntGeoLocation.getLongitudeMillSec();
        if (latitudeMillSec < this.minLatitude) {
            latitudeMillSec = this.minLatitude;
        }
        if (latitudeMillSec > this.maxLatitude) {
            latitudeMillSec = this.maxLatitude;
        }
        if (longitudeMillSec < this.minLongitude) {
            longitudeMillSec = this.minLongitude;
        }
        if (longitudeMillSec > this.maxLongitude) {
            longitudeMillSec = this.maxLongitude;
        }
        return new NTGeoLocation(latitudeMillSec, longitudeMillSec);
    }

    public NTGeoLocation getMaxCorner() {
        return new NTGeoLocation(this.maxLatitude, this.maxLongitude);
    }

    public NTGeoLocation getMinCorner() {
        return new NTGeoLocation(this.minLatitude, this.minLongitude);
    }

    /**
     * Bounds are exclusive, so a point exactly on an edge counts as outside. Longitudes at or
     * beyond ±648000000 are first shifted by 1296000000, twice that bound.
     */
    public boolean contains(final NTGeoLocation ntGeoLocation) {
        final int latitudeMillSec = ntGeoLocation.getLatitudeMillSec();
        int longitudeMillSec = ntGeoLocation.getLongitudeMillSec();
        if (longitudeMillSec >= 648000000) {
            longitudeMillSec -= 1296000000;
        } else if (longitudeMillSec <= -648000000) {
            longitudeMillSec += 1296000000;
        }
        return latitudeMillSec > this.minLatitude && this.maxLatitude > latitudeMillSec && longitudeMillSec > this.minLongitude && this.maxLongitude > longitudeMillSec;
    }
}
