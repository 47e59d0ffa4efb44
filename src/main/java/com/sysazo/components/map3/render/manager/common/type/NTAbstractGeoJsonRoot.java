package com.sysazo.components.map3.render.manager.common.type;

import com.google.gson.annotations.SerializedName;

import java.util.Collections;
import java.util.List;

/**
 * The root of a GeoJSON feature collection: its features, of whatever kinds the type adapter of
 * the layer reads them as.
 */
public class NTAbstractGeoJsonRoot {

    @SerializedName("type")
    private String type;

    @SerializedName("features")
    private List<NTAbstractGeoJsonFeature> features;

    public String getType() {
        return type;
    }

    /** The features; empty when the collection has none. */
    public List<NTAbstractGeoJsonFeature> getGeoJsonFeatureList() {
        return features == null ? Collections.<NTAbstractGeoJsonFeature>emptyList() : features;
    }
}
