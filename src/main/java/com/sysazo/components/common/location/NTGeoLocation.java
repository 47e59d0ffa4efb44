package com.sysazo.components.common.location;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A latitude/longitude pair held in milliseconds of arc (degrees * 3,600,000).
 */
public class NTGeoLocation implements Parcelable {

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

    private int mLatitude;
    private int mLongitude;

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
        mLatitude = latitudeMillSec;
        mLongitude = longitudeMillSec;
    }

    public void set(double latitude, double longitude) {
        setLatitude(latitude);
        setLongitude(longitude);
    }

    public void set(NTGeoLocation location) {
        set(location.mLatitude, location.mLongitude);
    }

    public int getLatitudeMillSec() {
        return mLatitude;
    }

    public int getLongitudeMillSec() {
        return mLongitude;
    }

    public void setLatitudeMillSec(int latitudeMillSec) {
        mLatitude = latitudeMillSec;
    }

    public void setLongitudeMillSec(int longitudeMillSec) {
        mLongitude = longitudeMillSec;
    }

    public double getLatitude() {
        return mLatitude / MILLSEC_PER_DEGREE;
    }

    public double getLongitude() {
        return mLongitude / MILLSEC_PER_DEGREE;
    }

    public void setLatitude(double latitude) {
        mLatitude = (int) Math.round(latitude * MILLSEC_PER_DEGREE);
    }

    public void setLongitude(double longitude) {
        mLongitude = (int) Math.round(longitude * MILLSEC_PER_DEGREE);
    }

    /**
     * False for the unset (0, 0) location and for the Integer.MIN_VALUE marker.
     */
    public boolean existValue() {
        if (mLatitude == Integer.MIN_VALUE || mLongitude == Integer.MIN_VALUE) {
            return false;
        }
        return mLatitude != 0 || mLongitude != 0;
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
        return mLatitude == other.mLatitude && mLongitude == other.mLongitude;
    }

    @Override
    public int hashCode() {
        return 31 * mLatitude + mLongitude;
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
        dest.writeInt(mLatitude);
        dest.writeInt(mLongitude);
    }
}
