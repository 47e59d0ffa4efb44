package com.sysazo.components.map3.render.manager.common.type;

import com.google.gson.annotations.SerializedName;

/**
 * One GeoJSON feature. Each layer's features extend it with their geometry and properties.
 */
public abstract class NTAbstractGeoJsonFeature {

    @SerializedName("type")
    private String type;

    public String getType() {
        return type;
    }
}
