package com.sysazo.components.common.location;

import android.graphics.Point;
import android.os.Parcel;

/**
 * A latitude/longitude pair held in milliseconds of arc (degrees * 3,600,000): the longitude as
 * the point's x and the latitude as its y, the form in which the native engines fill it.
 */
public class NTGeoLocation extends Point {

    public static final Creator<NTGeoLocation> CREATOR = new Creator<NTGeoLocation>() {
        @Override
        public NTGeoLocation createFromParcel(Parcel in) {
            return new NTGeoLocation(in.readInt(), in.readInt());
        }

        @Override
        public NTGeoLocation[] newArray(int size) {
            return new NTGeoLocation[size];
        }
    };

    private static final double MILLSEC_PER_DEGREE = 3600000.0;


    public NTGeoLocation() {
        this(0, 0);
    }

    public NTGeoLocation(int latitudeMillSec, int longitudeMillSec) {
        set(latitudeMillSec, longitudeMillSec);
    }

    public NTGeoLocation(double latitude, double longitude) {
        set(latitude, longitude);
    }

    public NTGeoLocation(NTGeoLocation location) {
        set(location);
    }

    public void set(int latitudeMillSec, int longitudeMillSec) {
        y = latitudeMillSec;
        x = longitudeMillSec;
    }

    public void set(double latitude, double longitude) {
        setLatitude(latitude);
        setLongitude(longitude);
    }

    /** A null location clears this one to no place (0, 0), as a marker's line is cleared. */
    public void set(NTGeoLocation location) {
        if (location == null) {
            set(0, 0);
            return;
        }
        set(location.y, location.x);
    }

    public int getLatitudeMillSec() {
        return y;
    }

    public int getLongitudeMillSec() {
        return x;
    }

    public void setLatitudeMillSec(int latitudeMillSec) {
        y = latitudeMillSec;
    }

    public void setLongitudeMillSec(int longitudeMillSec) {
        x = longitudeMillSec;
    }

    public double getLatitude() {
        return y / MILLSEC_PER_DEGREE;
    }

    public double getLongitude() {
        return x / MILLSEC_PER_DEGREE;
    }

    public void setLatitude(double latitude) {
        y = (int) Math.round(latitude * MILLSEC_PER_DEGREE);
    }

    public void setLongitude(double longitude) {
        x = (int) Math.round(longitude * MILLSEC_PER_DEGREE);
    }

    /**
     * False for an unset location: zero and negatives, the -1 that stands for none and the
     * Integer.MIN_VALUE marker included, are no place.
     */
    public boolean existValue() {
        return y > 0 && x > 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NTGeoLocation)) {
            return false;
        }
        NTGeoLocation other = (NTGeoLocation) obj;
        return y == other.y && x == other.x;
    }

    @Override
    public int hashCode() {
        return 31 * y + x;
    }

    @Override
    public String toString() {
        return "NTGeoLocation(" + getLatitude() + ", " + getLongitude() + ")";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(y);
        dest.writeInt(x);
    }
}
