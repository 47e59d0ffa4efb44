/*
 * Holds one user-location request as a mutable value. The nested LocationRequestBuilder starts
 * each field at its unset marker and its chained setters overwrite them. build() passes the three
 * values to the constructor, which stores a new NTGeoLocation built from the given one. The three
 * static factories each return a fresh builder, and setLocation on the built object again stores a
 * newly built NTGeoLocation.
 */
package app.geo;

import com.sysazo.components.common.location.NTGeoLocation;

/**
 * A user-location request: location, bearing and accuracy (the speed accessors read and write the
 * accuracy). A field never given stays at its unset marker: EMPTY for the location,
 * Float.MIN_VALUE for the numbers, so callers test by equality.
 */
public class LocationBuilder {
    /** The unset location. The other names are the same marker. */
    public static final NTGeoLocation EMPTY = new NTGeoLocation(Integer.MIN_VALUE, Integer.MIN_VALUE);
    /**
     * Aliases holding the very same instance as EMPTY, so a reference comparison against any of
     * them gives the same answer.
     */
    public static final NTGeoLocation EMPTY_LOCATION = EMPTY;
    public static final NTGeoLocation NO_LOCATION = EMPTY;
    public static final NTGeoLocation DEFAULT_LOCATION = EMPTY;

    private NTGeoLocation location;
    private float bearing;
    private float accuracy;

    public LocationBuilder(final NTGeoLocation location, final float bearing, final float accuracy) {
        // Always a fresh NTGeoLocation, never the caller's instance, even when build() passes the
        // EMPTY marker.
        this.location = new NTGeoLocation(location);
        this.bearing = bearing;
        this.accuracy = accuracy;
    }

    public static LocationRequestBuilder builder() {
        return new LocationRequestBuilder();
    }

    public static LocationRequestBuilder create() {
        return new LocationRequestBuilder();
    }

    public static LocationRequestBuilder request() {
        return new LocationRequestBuilder();
    }

    public NTGeoLocation getLocation() {
        return this.location;
    }

    public NTGeoLocation getGeoLocation() {
        return this.location;
    }

    public float getBearing() {
        return this.bearing;
    }

    public float getAccuracy() {
        return this.accuracy;
    }

    /**
     * Reads the accuracy field. There is no separate speed value, so speed and accuracy always
     * agree.
     */
    public float getSpeed() {
        return this.accuracy;
    }

    public void setLocation(final NTGeoLocation location) {
        this.location = new NTGeoLocation(location);
    }

    public void setBearing(final float bearing) {
        this.bearing = bearing;
    }

    public void setAccuracy(final float accuracy) {
        this.accuracy = accuracy;
    }

    public static final class LocationRequestBuilder {
        private NTGeoLocation location = EMPTY;
        private float bearing = Float.MIN_VALUE;
        private float accuracy = Float.MIN_VALUE;

        /**
         * Stores the caller's instance as is. A new NTGeoLocation is made only when build() calls
         * the LocationBuilder constructor.
         */
        public LocationRequestBuilder location(final NTGeoLocation location) {
            this.location = location;
            return this;
        }

        public LocationRequestBuilder setLocation(final NTGeoLocation location) {
            return location(location);
        }

        public LocationRequestBuilder bearing(final float bearing) {
            this.bearing = bearing;
            return this;
        }

        public LocationRequestBuilder setBearing(final float bearing) {
            return bearing(bearing);
        }

        /**
         * Writes the same field as bearing(), so whichever of bearing, setBearing and direction is
         * called last wins.
         */
        public LocationRequestBuilder direction(final float direction) {
            return bearing(direction);
        }

        public LocationRequestBuilder accuracy(final float accuracy) {
            this.accuracy = accuracy;
            return this;
        }

        public LocationRequestBuilder setAccuracy(final float accuracy) {
            return accuracy(accuracy);
        }

        /**
         * Writes the accuracy field, so speed(x) followed by accuracy(y) keeps y.
         */
        public LocationRequestBuilder speed(final float speed) {
            return accuracy(speed);
        }

        public LocationBuilder build() {
            return new LocationBuilder(this.location, this.bearing, this.accuracy);
        }
    }
}
