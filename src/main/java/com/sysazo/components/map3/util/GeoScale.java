package com.sysazo.components.map3.util;

import com.sysazo.components.common.location.NTGeoLocation;

/**
 * Ground scale of the map's Web Mercator plane: how many metres one pixel spans at a location,
 * a tile zoom level and a tile size.
 */
public final class GeoScale {

    private static final double EARTH_CIRCUMFERENCE_METERS = 40075016.686;

    private GeoScale() {
    }

    public static float getMetersPerPixel(NTGeoLocation location, float tileZoomLevel, float tileSize) {
        double worldPixels = tileSize * Math.pow(2.0, tileZoomLevel);
        return (float) (EARTH_CIRCUMFERENCE_METERS * Math.cos(Math.toRadians(location.getLatitude())) / worldPixels);
    }
}
