/*
 * Holds one position reading: a location plus bearing, speed, accuracy and altitude. It is built
 * directly or through the nested Builder. Every location passed in is stored as a new instance
 * built from the argument, while getLocation hands out the stored instance itself.
 */
package app.geo;

import com.sysazo.components.common.location.NTGeoLocation;

public class LocationFix {
    private NTGeoLocation location;
    private float bearing;
    private float speed;
    private float accuracy;
    private float altitude;

    public LocationFix(final NTGeoLocation ntGeoLocation, final float bearing, final float speed, final float accuracy, final float altitude) {
        // A null location leaves the field null instead of building an empty one.
        if (ntGeoLocation != null) {
            this.location = new NTGeoLocation(ntGeoLocation);
        }
        this.bearing = bearing;
        this.speed = speed;
        this.accuracy = accuracy;
        this.altitude = altitude;
    }

    public static Builder builder() {
        return new Builder();
    }

    public float getSpeed() {
        return this.speed;
    }

    public NTGeoLocation getLocation() {
        return this.location;
    }

    public float getAltitude() {
        return this.altitude;
    }

    public float getAccuracy() {
        return this.accuracy;
    }

    public float getBearing() {
        return this.bearing;
    }

    public void setSpeed(final float speed) {
        this.speed = speed;
    }

    /**
     * Stores a new instance built from the argument rather than the caller's object.
     */
    public void setLocation(final NTGeoLocation ntGeoLocation) {
        this.location = new NTGeoLocation(ntGeoLocation);
    }

    public static final class Builder {
        private NTGeoLocation location;
        private float bearing;
        private float speed;
        private float accuracy;
        private float altitude;

        /**
         * Float.MIN_VALUE is the smallest positive float, not the most negative one. So any field
         * never set reads back as a tiny positive number rather than zero.
         */
        public Builder() {
            this.location = null;
            this.bearing = Float.MIN_VALUE;
            this.speed = Float.MIN_VALUE;
            this.accuracy = Float.MIN_VALUE;
            this.altitude = Float.MIN_VALUE;
        }

        /**
         * Each call creates a separate fix from the current builder values, so a builder can be
         * reused after changing a few setters.
         */
        public LocationFix build() {
            return new LocationFix(this.location, this.bearing, this.speed, this.accuracy, this.altitude);
        }

        public Builder setSpeed(final float speed) {
            this.speed = speed;
            return this;
        }

        public Builder setLocation(final NTGeoLocation ntGeoLocation) {
            this.location = new NTGeoLocation(ntGeoLocation);
            return this;
        }

        public Builder setAltitude(final float altitude) {
            this.altitude = altitude;
            return this;
        }

        public Builder setAccuracy(final float accuracy) {
            this.accuracy = accuracy;
            return this;
        }

        public Builder setBearing(final float bearing) {
            this.bearing = bearing;
            return this;
        }
    }
}
