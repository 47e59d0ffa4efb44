package com.sysazo.components.common.location;

import android.graphics.Point;

/**
 * 緯度経度 (ミリ秒単位). 経度を x, 緯度を y に持つ.
 */
public class NTGeoLocation extends Point {
    private static final double MILLSEC_PER_DEGREE = 3600000.0;

    public NTGeoLocation() {
        this(0, 0);
    }

    public NTGeoLocation(int latitudeMillSec, int longitudeMillSec) {
        super(longitudeMillSec, latitudeMillSec);
    }

    public NTGeoLocation(double latitude, double longitude) {
        set(latitude, longitude);
    }

    public NTGeoLocation(NTGeoLocation location) {
        set(location);
    }

    public void set(NTGeoLocation location) {
        x = location.x;
        y = location.y;
    }

    /** 緯度, 経度の順に取る (Point の x, y の順とは逆) */
    @Override
    public void set(int latitudeMillSec, int longitudeMillSec) {
        x = longitudeMillSec;
        y = latitudeMillSec;
    }

    public void set(double latitude, double longitude) {
        y = (int) Math.round(latitude * MILLSEC_PER_DEGREE);
        x = (int) Math.round(longitude * MILLSEC_PER_DEGREE);
    }

    public int getLatitudeMillSec() {
        return y;
    }

    public int getLongitudeMillSec() {
        return x;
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

    /** 値を持つか (0,0 と未設定値は持たない) */
    public boolean existValue() {
        return isValid() && !(x == 0 && y == 0);
    }

    public boolean isValid() {
        return x != Integer.MIN_VALUE && y != Integer.MIN_VALUE;
    }
}
