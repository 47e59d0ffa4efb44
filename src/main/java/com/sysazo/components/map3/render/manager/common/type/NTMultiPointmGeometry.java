package com.sysazo.components.map3.render.manager.common.type;

import com.google.gson.annotations.SerializedName;
import com.sysazo.components.common.location.NTGeoLocation;

import java.util.ArrayList;
import java.util.List;

/**
 * A GeoJSON MultiPoint geometry.
 */
public class NTMultiPointmGeometry {

    @SerializedName("type")
    private String type;

    /** The points as [longitude, latitude] in degrees, as GeoJSON orders them. */
    @SerializedName("coordinates")
    private double[][] coordinates;

    public String getType() {
        return type;
    }

    /** The points as locations; empty when the geometry has none. */
    public List<NTGeoLocation> getLocationList() {
        List<NTGeoLocation> locations = new ArrayList<>();
        if (coordinates == null) {
            return locations;
        }
        for (double[] point : coordinates) {
            locations.add(new NTGeoLocation(point[1], point[0]));
        }
        return locations;
    }
}
