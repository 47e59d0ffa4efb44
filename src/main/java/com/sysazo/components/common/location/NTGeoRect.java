package com.sysazo.components.common.location;

/**
 * A latitude/longitude rectangle between a south-west and a north-east corner.
 */
public class NTGeoRect {

    private final NTGeoLocation mMin = new NTGeoLocation();
    private final NTGeoLocation mMax = new NTGeoLocation();

    public NTGeoRect() {
    }

    public NTGeoRect(NTGeoLocation min, NTGeoLocation max) {
        set(min, max);
    }

    public NTGeoRect(NTGeoRect rect) {
        set(rect.mMin, rect.mMax);
    }

    public void set(NTGeoLocation min, NTGeoLocation max) {
        mMin.set(Math.min(min.getLatitudeMillSec(), max.getLatitudeMillSec()),
                Math.min(min.getLongitudeMillSec(), max.getLongitudeMillSec()));
        mMax.set(Math.max(min.getLatitudeMillSec(), max.getLatitudeMillSec()),
                Math.max(min.getLongitudeMillSec(), max.getLongitudeMillSec()));
    }

    public void set(NTGeoRect rect) {
        set(rect.mMin, rect.mMax);
    }

    public NTGeoLocation getMinLocation() {
        return mMin;
    }

    public NTGeoLocation getMaxLocation() {
        return mMax;
    }

    public NTGeoLocation getCenterLocation() {
        return new NTGeoLocation(
                (int) (((long) mMin.getLatitudeMillSec() + mMax.getLatitudeMillSec()) / 2),
                (int) (((long) mMin.getLongitudeMillSec() + mMax.getLongitudeMillSec()) / 2));
    }

    public boolean contains(NTGeoLocation location) {
        return location.getLatitudeMillSec() >= mMin.getLatitudeMillSec()
                && location.getLatitudeMillSec() <= mMax.getLatitudeMillSec()
                && location.getLongitudeMillSec() >= mMin.getLongitudeMillSec()
                && location.getLongitudeMillSec() <= mMax.getLongitudeMillSec();
    }

    public boolean intersects(NTGeoRect rect) {
        return rect.mMin.getLatitudeMillSec() <= mMax.getLatitudeMillSec()
                && rect.mMax.getLatitudeMillSec() >= mMin.getLatitudeMillSec()
                && rect.mMin.getLongitudeMillSec() <= mMax.getLongitudeMillSec()
                && rect.mMax.getLongitudeMillSec() >= mMin.getLongitudeMillSec();
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof NTGeoRect)) {
            return false;
        }
        NTGeoRect other = (NTGeoRect) obj;
        return mMin.equals(other.mMin) && mMax.equals(other.mMax);
    }

    @Override
    public int hashCode() {
        return 31 * mMin.hashCode() + mMax.hashCode();
    }
}
