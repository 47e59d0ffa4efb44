/*
 * Gson target for a GeoJSON feature whose geometry is a multi-point and whose properties are a
 * regulation property object.
 */
package com.sysazo.components.map3.options.access.loader.common.value.soldavo.parse;

import com.google.gson.annotations.SerializedName;
import com.sysazo.components.map3.render.manager.common.type.NTAbstractGeoJsonFeature;
import com.sysazo.components.map3.render.manager.common.type.NTMultiPointmGeometry;

/**
 * The points where one regulation is marked, with its properties.
 */
public class NTSoldaVoMultiPointFeature extends NTAbstractGeoJsonFeature {

    /**
     * Gson fills these private fields by reflection from the named JSON keys, so no setters are
     * needed. A missing key leaves its field null.
     */
    @SerializedName("geometry")
    private NTMultiPointmGeometry geometry;

    @SerializedName("properties")
    private NTSoldaVoProperty property;

    public NTMultiPointmGeometry getMultiPointmGeometry() {
        return geometry;
    }

    public NTSoldaVoProperty getSoldaVoProperty() {
        return property;
    }
}
