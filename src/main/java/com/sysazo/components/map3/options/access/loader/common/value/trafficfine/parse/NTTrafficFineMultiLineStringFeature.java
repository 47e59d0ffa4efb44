package com.sysazo.components.map3.options.access.loader.common.value.trafficfine.parse;

import com.google.gson.annotations.SerializedName;
import com.sysazo.components.map3.render.manager.common.type.NTGeoJsonMultiLineFeature;

/**
 * One fine traffic feature: the roads it covers and its properties.
 */
public class NTTrafficFineMultiLineStringFeature extends NTGeoJsonMultiLineFeature {

    @SerializedName("properties")
    private NTTrafficFineProperty property;

    public NTTrafficFineProperty getTrafficFineProperty() {
        return property;
    }
}
