package com.sysazo.components.common.location;

/**
 * 緯度経度 (ミリ秒単位で保持する)
 */
public class NTGeoLocation {
    private static final double MILLSEC_PER_DEGREE = 3600000.0;

    private int mLatitude;
    private int mLongitude;

    public NTGeoLocation() {
        this(0, 0);
    }

    public NTGeoLocation(int latitudeMillSec, int longitudeMillSec) {
        mLatitude = latitudeMillSec;
        mLongitude = longitudeMillSec;
    }

    public NTGeoLocation(double latitude, double longitude) {
        set(latitude, longitude);
    }

    public NTGeoLocation(NTGeoLocation location) {
        set(location);
    }

    public void set(NTGeoLocation location) {
        mLatitude = location.mLatitude;
        mLongitude = location.mLongitude;
    }

    public void set(int latitudeMillSec, int longitudeMillSec) {
        mLatitude = latitudeMillSec;
        mLongitude = longitudeMillSec;
    }

    public void set(double latitude, double longitude) {
        mLatitude = (int) Math.round(latitude * MILLSEC_PER_DEGREE);
        mLongitude = (int) Math.round(longitude * MILLSEC_PER_DEGREE);
    }

    public int getLatitudeMillSec() {
        return mLatitude;
    }

    public int getLongitudeMillSec() {
        return mLongitude;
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

    /** 値を持つか (0,0 と未設定値は持たない) */
    public boolean existValue() {
        return isValid() && !(mLatitude == 0 && mLongitude == 0);
    }

    public boolean isValid() {
        return mLatitude != Integer.MIN_VALUE && mLongitude != Integer.MIN_VALUE;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof NTGeoLocation)) return false;
        NTGeoLocation other = (NTGeoLocation) o;
        return mLatitude == other.mLatitude && mLongitude == other.mLongitude;
    }

    @Override
    public int hashCode() {
        return mLatitude * 31 + mLongitude;
    }

    @Override
    public String toString() {
        return "NTGeoLocation(" + mLatitude + ", " + mLongitude + ")";
    }
}
