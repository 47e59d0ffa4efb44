package com.sysazo.components.map3.render.manager.common.type;

import com.google.gson.annotations.SerializedName;

/**
 * A GeoJSON feature whose geometry is a MultiLineString. Each layer extends it with its properties.
 */
public class NTGeoJsonMultiLineFeature extends NTAbstractGeoJsonFeature {

    @SerializedName("geometry")
    private NTGeoJsonMultiLineStringGeometry geometry;

    public NTGeoJsonMultiLineStringGeometry getMultiLineStringGeometry() {
        return geometry;
    }
}
