/*
 * Captures one Android Location fix, with its timestamp and satellite list, as an immutable
 * snapshot. The Builder takes the timestamp up front, plus an optional Location and satellite
 * list. The constructor copies each optional Location value only when the Location reports having
 * it, and otherwise stores -1, or NaN for altitude. A null Location leaves geolocation, provider
 * and datum null, so hasLocation returns false.
 */
package com.sysazo.components.positioning2.location;

import android.location.Location;

import app.location.GpsSatelliteInfo;

import com.sysazo.components.common.location.NTDatum;
import com.sysazo.components.common.location.NTGeoLocation;

import java.util.Collections;
import java.util.List;

public class NTLocationData {

    private final long mTimeStamp;
    private final NTGeoLocation mGeoLocation;
    private final String mProvider;
    private final float mDirection;
    private final float mVelocity;
    private final double mAltitude;
    private final float mAccuracy;
    private final NTDatum mDatum;
    private final List<GpsSatelliteInfo> mSatellites;

    private NTLocationData(Builder builder) {
        mTimeStamp = builder.timeStamp;
        Location location = builder.location;
        if (location != null) {
            mGeoLocation = new NTGeoLocation(location.getLatitude(), location.getLongitude());
            mProvider = location.getProvider();
            // Without a bearing, speed or accuracy the field is -1; for example, a fix with no
            // bearing gives getDirection() equal to -1.
            mDirection = location.hasBearing() ? location.getBearing() : -1;
            mVelocity = location.hasSpeed() ? location.getSpeed() : -1;
            mAltitude = location.hasAltitude() ? location.getAltitude() : Double.NaN;
            mAccuracy = location.hasAccuracy() ? location.getAccuracy() : -1;
            // The datum is copied from the builder only when a Location is present.
            mDatum = builder.datum;
        } else {
            mGeoLocation = null;
            mProvider = null;
            mDirection = -1;
            mVelocity = -1;
            mAltitude = Float.NaN;
            mAccuracy = -1;
            mDatum = null;
        }
        // A null list becomes an immutable empty list, so getSatellites never returns null; a
        // non-null list is kept by reference.
        mSatellites = builder.satellites != null ? builder.satellites : Collections.<GpsSatelliteInfo>emptyList();
    }

    public float getAccuracy() {
        return mAccuracy;
    }

    public float getAltitude() {
        // Casts the stored double to float; a NaN altitude stays NaN through the cast.
        return mAltitude == Float.NaN ? Float.NaN : (float) mAltitude;
    }

    public NTDatum getDatum() {
        return mDatum;
    }

    public float getDirection() {
        return mDirection;
    }

    public NTGeoLocation getLocation() {
        return mGeoLocation;
    }

    public String getProvider() {
        return mProvider;
    }

    public List<GpsSatelliteInfo> getSatellites() {
        return mSatellites;
    }

    public long getTimeStamp() {
        return mTimeStamp;
    }

    public float getVelocity() {
        return mVelocity;
    }

    public boolean hasLocation() {
        return mGeoLocation != null;
    }

    public static class Builder {

        private final long timeStamp;
        private Location location;
        private List satellites;
        private NTDatum datum;

        /**
         * The timestamp is fixed here and cannot change later; the other inputs start out null.
         */
        public Builder(long timeStamp) {
            this.timeStamp = timeStamp;
            location = null;
            satellites = null;
            datum = null;
        }

        public NTLocationData build() {
            return new NTLocationData(this);
        }

        public Builder setLocation(Location location) {
            this.location = location;
            return this;
        }

        public Builder setSatellites(List satellites) {
            this.satellites = satellites;
            return this;
        }
    }
}
