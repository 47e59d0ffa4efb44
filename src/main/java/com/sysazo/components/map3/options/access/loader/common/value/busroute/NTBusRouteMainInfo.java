package com.sysazo.components.map3.options.access.loader.common.value.busroute;

/**
 * The bus routes of one mesh, as the GeoJSON text served.
 */
public final class NTBusRouteMainInfo {
    private final String geoJson;

    public NTBusRouteMainInfo(String geoJson) {
        this.geoJson = geoJson;
    }

    public String getGeoJson() {
        return geoJson;
    }
}
