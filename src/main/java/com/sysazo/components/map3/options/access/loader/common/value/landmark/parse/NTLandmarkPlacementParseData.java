/*
 * Holds the placement of one landmark model: a point location, a location rectangle, and four
 * floats for rotation, scale, appear zoom and emphasis. The constructor stores every value as
 * given, with no range checks, and the getters return them unchanged. There is no equals or
 * hashCode, so two placements with the same values are distinct objects.
 */
package com.sysazo.components.map3.options.access.loader.common.value.landmark.parse;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.common.location.NTGeoRect;

/**
 * Where one landmark model stands: its location and area, rotation and scale, the zoom it appears
 * from and its emphasis.
 */
public final class NTLandmarkPlacementParseData {

    private final NTGeoLocation geoLocation;
    private final NTGeoRect locationRect;
    private final float rotation;
    private final float scale;
    private final float appear;
    private final float emphasize;

    public NTLandmarkPlacementParseData(NTGeoLocation geoLocation, NTGeoRect locationRect, float rotation, float scale, float appear, float emphasize) {
        this.geoLocation = geoLocation;
        this.locationRect = locationRect;
        this.rotation = rotation;
        this.scale = scale;
        this.appear = appear;
        this.emphasize = emphasize;
    }

    public NTGeoLocation getGeoLocation() {
        return geoLocation;
    }

    public NTGeoRect getLocationRect() {
        return locationRect;
    }

    public float getRotation() {
        return rotation;
    }

    public float getScale() {
        return scale;
    }

    public float getAppear() {
        return appear;
    }

    public float getEmphasize() {
        return emphasize;
    }
}
