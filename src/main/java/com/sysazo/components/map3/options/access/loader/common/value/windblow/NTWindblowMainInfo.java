package com.sysazo.components.map3.options.access.loader.common.value.windblow;

import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

import app.traffic.model.MapTypes;

/**
 * The wind of one mesh: the grid bytes for each forecast offset, and the convert time of the
 * data.
 */
public final class NTWindblowMainInfo {
    private final Map<MapTypes.ForecastOffset, byte[]> windblowData;
    private final String convertTime;

    private NTWindblowMainInfo(Map<MapTypes.ForecastOffset, byte[]> windblowData, String convertTime) {
        this.windblowData = Collections.unmodifiableMap(windblowData);
        this.convertTime = convertTime;
    }

    /**
     * The layers, in the order of their names, are the forecast offsets from the current time on.
     *
     * @return null when the convert time is missing, or there are no layers or more layers than
     *         offsets
     */
    public static NTWindblowMainInfo create(String convertTime, Map<String, byte[]> meshLayerData) {
        MapTypes.ForecastOffset[] offsets = MapTypes.ForecastOffset.values();
        if (convertTime == null || meshLayerData == null || meshLayerData.isEmpty()
                || meshLayerData.size() > offsets.length) {
            return null;
        }
        Map<MapTypes.ForecastOffset, byte[]> data = new EnumMap<>(MapTypes.ForecastOffset.class);
        int index = 0;
        for (byte[] layer : meshLayerData.values()) {
            data.put(offsets[index++], layer);
        }
        return new NTWindblowMainInfo(data, convertTime);
    }

    public Map<MapTypes.ForecastOffset, byte[]> getWindblowData() {
        return windblowData;
    }

    public String getConvertTime() {
        return convertTime;
    }
}
