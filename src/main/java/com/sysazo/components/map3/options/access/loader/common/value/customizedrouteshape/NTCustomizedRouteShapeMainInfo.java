package com.sysazo.components.map3.options.access.loader.common.value.customizedrouteshape;

/**
 * The shape of one customized route, as the GeoJSON text served.
 */
public final class NTCustomizedRouteShapeMainInfo {
    private final String geoJson;

    public NTCustomizedRouteShapeMainInfo(String geoJson) {
        this.geoJson = geoJson;
    }

    public String getGeoJson() {
        return geoJson;
    }
}
