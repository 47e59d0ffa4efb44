/*
 * Gson target for a congestion feature. The line geometry comes from the inherited multi-line
 * type, and the properties object fills the field below.
 */
package com.sysazo.components.map3.options.access.loader.common.value.trafficcongestion.parse;

import com.google.gson.annotations.SerializedName;
import com.sysazo.components.map3.render.manager.common.type.NTGeoJsonMultiLineFeature;

/**
 * One congestion feature: the roads it covers and its properties.
 */
public class NTTrafficCongestionMultiLineStringFeature extends NTGeoJsonMultiLineFeature {

    /**
     * Filled by reflection from the properties key, and left null when the JSON has none.
     */
    @SerializedName("properties")
    private NTTrafficCongestionProperty property;

    public NTTrafficCongestionProperty getTrafficCongestionProperty() {
        return property;
    }
}
