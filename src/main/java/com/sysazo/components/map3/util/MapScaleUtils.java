package com.sysazo.components.map3.util;

import com.sysazo.components.common.location.GeoRegion;
import com.sysazo.components.common.location.NTGeoLocation;

import java.util.List;

/**
 * Map scale and bounds helpers.
 */
public final class MapScaleUtils {

    private static final double METERS_PER_DEGREE = 111319.49079327357;

    private MapScaleUtils() {
    }

    /**
     * The region (centre and span, in milliseconds of arc) that holds all the given locations.
     */
    public static GeoRegion getBoundingRegion(List<? extends NTGeoLocation> locations) {
        int minX = Integer.MAX_VALUE;
        int minY = Integer.MAX_VALUE;
        int maxX = Integer.MIN_VALUE;
        int maxY = Integer.MIN_VALUE;
        for (NTGeoLocation location : locations) {
            final int x = location.getLongitudeMillSec();
            final int y = location.getLatitudeMillSec();
            minX = Math.min(minX, x);
            maxX = Math.max(maxX, x);
            minY = Math.min(minY, y);
            maxY = Math.max(maxY, y);
        }
        final GeoRegion region = new GeoRegion();
        if (locations.isEmpty()) {
            return region;
        }
        region.span.set(maxY - minY, maxX - minX);
        region.center.set((minY + maxY) / 2, (minX + maxX) / 2);
        return region;
    }

    /**
     * Degrees of the ground that one pixel spans at the location.
     */
    public static double getDegreesPerPixel(NTGeoLocation location, float tileZoomLevel, float tileSize) {
        return GeoScale.getMetersPerPixel(location, tileZoomLevel, tileSize) / METERS_PER_DEGREE;
    }

    /**
     * Metres of the ground that one pixel spans at the location.
     */
    public static float getMetersPerPixel(NTGeoLocation location, float tileZoomLevel, float tileSize) {
        return GeoScale.getMetersPerPixel(location, tileZoomLevel, tileSize);
    }

    /**
     * True when the location is set: not null, not (0, 0) and not the unset marker.
     */
    public static boolean isValidLocation(NTGeoLocation location) {
        return location != null && location.existValue();
    }
}
