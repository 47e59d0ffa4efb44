package com.sysazo.components.map3.options.access.loader.common.value.uvRays;

import app.traffic.model.MapTypes;

import java.util.Map;

/**
 * The UV rays of one mesh: the grid bytes for each duration, and the convert time of the data.
 */
public final class NTUvRaysMainInfo {
    private final Map<MapTypes.DurationHours, byte[]> uvRaysData;
    private final String convertTime;

    public NTUvRaysMainInfo(Map<MapTypes.DurationHours, byte[]> uvRaysData, String convertTime) {
        this.uvRaysData = uvRaysData;
        this.convertTime = convertTime;
    }

    public Map<MapTypes.DurationHours, byte[]> getUvRaysData() {
        return uvRaysData;
    }

    public String getConvertTime() {
        return convertTime;
    }
}
