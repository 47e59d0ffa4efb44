package com.sysazo.components.common.location;

import android.graphics.Point;

/**
 * A latitude/longitude rectangle between a south-west and a north-east corner. The corners are
 * held as points in milliseconds of arc, x the longitude and y the latitude, which the engine's
 * native calls fill in place.
 */
public class NTGeoRect {

    public final Point mMinLocation = new Point();
    public final Point mMaxLocation = new Point();

    public NTGeoRect() {
    }

    public NTGeoRect(NTGeoLocation min, NTGeoLocation max) {
        set(min, max);
    }

    public NTGeoRect(NTGeoRect rect) {
        set(rect);
    }

    public void set(NTGeoLocation min, NTGeoLocation max) {
        mMinLocation.set(Math.min(min.getLongitudeMillSec(), max.getLongitudeMillSec()),
                Math.min(min.getLatitudeMillSec(), max.getLatitudeMillSec()));
        mMaxLocation.set(Math.max(min.getLongitudeMillSec(), max.getLongitudeMillSec()),
                Math.max(min.getLatitudeMillSec(), max.getLatitudeMillSec()));
    }

    public void set(NTGeoRect rect) {
        mMinLocation.set(rect.mMinLocation.x, rect.mMinLocation.y);
        mMaxLocation.set(rect.mMaxLocation.x, rect.mMaxLocation.y);
    }

    public NTGeoLocation getMinLocation() {
        return new NTGeoLocation(mMinLocation.y, mMinLocation.x);
    }

    public NTGeoLocation getMaxLocation() {
        return new NTGeoLocation(mMaxLocation.y, mMaxLocation.x);
    }

    public NTGeoLocation getCenterLocation() {
        return new NTGeoLocation(
                (int) (((long) mMinLocation.y + mMaxLocation.y) / 2),
                (int) (((long) mMinLocation.x + mMaxLocation.x) / 2));
    }

    /** The longitude span in milliseconds. */
    public int getDelataLon() {
        return mMaxLocation.x - mMinLocation.x;
    }

    /** The latitude span in milliseconds. */
    public int getDeltaLan() {
        return mMaxLocation.y - mMinLocation.y;
    }

    public boolean contains(NTGeoLocation location) {
        return location.getLatitudeMillSec() >= mMinLocation.y
                && location.getLatitudeMillSec() <= mMaxLocation.y
                && location.getLongitudeMillSec() >= mMinLocation.x
                && location.getLongitudeMillSec() <= mMaxLocation.x;
    }

    /**
     * Grows the rectangle to hold the location. A new rectangle (both corners at 0,0) takes the
     * location as both corners.
     */
    public void intersect(NTGeoLocation location) {
        int x = location.getLongitudeMillSec(), y = location.getLatitudeMillSec();
        if (mMinLocation.equals(0, 0) && mMaxLocation.equals(0, 0)) {
            mMinLocation.set(x, y);
            mMaxLocation.set(x, y);
            return;
        }
        mMinLocation.set(Math.min(mMinLocation.x, x), Math.min(mMinLocation.y, y));
        mMaxLocation.set(Math.max(mMaxLocation.x, x), Math.max(mMaxLocation.y, y));
    }

    public boolean intersects(NTGeoRect rect) {
        return rect.mMinLocation.y <= mMaxLocation.y && rect.mMaxLocation.y >= mMinLocation.y
                && rect.mMinLocation.x <= mMaxLocation.x && rect.mMaxLocation.x >= mMinLocation.x;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof NTGeoRect)) {
            return false;
        }
        NTGeoRect other = (NTGeoRect) obj;
        return mMinLocation.equals(other.mMinLocation) && mMaxLocation.equals(other.mMaxLocation);
    }

    @Override
    public int hashCode() {
        return 31 * mMinLocation.hashCode() + mMaxLocation.hashCode();
    }
}
