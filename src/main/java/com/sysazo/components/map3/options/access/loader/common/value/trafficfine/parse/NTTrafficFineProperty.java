package com.sysazo.components.map3.options.access.loader.common.value.trafficfine.parse;

import com.google.gson.annotations.SerializedName;

/**
 * The properties of one fine traffic feature: its road type code.
 */
public final class NTTrafficFineProperty {

    @SerializedName("road_type")
    private int roadType;

    public int getRoadType() {
        return roadType;
    }
}
