package com.sysazo.components.map3.options.access.loader.common.value.rainfall;

import java.util.Collections;
import java.util.Map;

import app.traffic.model.MapTypes;

/**
 * The rainfall of one mesh: the grid bytes for each forecast offset, and the convert time of
 * the data.
 */
public final class NTRainfallMainInfo {
    private final Map<MapTypes.TimeOffset, byte[]> rainfallData;
    private final String convertTime;

    public NTRainfallMainInfo(Map<MapTypes.TimeOffset, byte[]> rainfallData, String convertTime) {
        this.rainfallData = Collections.unmodifiableMap(rainfallData);
        this.convertTime = convertTime;
    }

    public Map<MapTypes.TimeOffset, byte[]> getRainfallData() {
        return rainfallData;
    }

    public String getConvertTime() {
        return convertTime;
    }
}
