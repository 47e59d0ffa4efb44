package com.sysazo.components.map3.render.manager.common.type;

import com.google.gson.annotations.SerializedName;
import com.sysazo.components.common.location.NTGeoLocation;
import java.util.ArrayList;
import java.util.List;

/**
 * A GeoJSON MultiLineString geometry.
 */
public class NTGeoJsonMultiLineStringGeometry {

    @SerializedName("type")
    private String type;

    /** Each line's points as [longitude, latitude] in degrees, as GeoJSON orders them. */
    @SerializedName("coordinates")
    private double[][][] coordinates;

    public String getType() {
        return type;
    }

    /** Each line's points as locations; empty when the geometry has none. */
    public List<List<NTGeoLocation>> getLocationsList() {
        List<List<NTGeoLocation>> locationsList = new ArrayList<>();
        if (coordinates == null) {
            return locationsList;
        }
        for (double[][] line : coordinates) {
            List<NTGeoLocation> locations = new ArrayList<>(line.length);
            for (double[] point : line) {
                locations.add(new NTGeoLocation(point[1], point[0]));
            }
            locationsList.add(locations);
        }
        return locationsList;
    }
}
