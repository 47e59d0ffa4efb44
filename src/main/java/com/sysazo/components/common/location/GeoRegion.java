/*
 * Holds its two locations in final fields, which are changed in place.
 */
package com.sysazo.components.common.location;

/**
 * 座標範囲 (中心と縦横の幅, ミリ秒単位)
 */
public class GeoRegion {
    public final NTGeoLocation center = new NTGeoLocation();
    public final NTGeoLocation span = new NTGeoLocation();
}
