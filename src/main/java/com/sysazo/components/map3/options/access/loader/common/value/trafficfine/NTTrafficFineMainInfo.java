package com.sysazo.components.map3.options.access.loader.common.value.trafficfine;

import com.sysazo.components.map3.render.manager.common.type.NTAbstractGeoJsonRoot;

/**
 * The fine traffic of one mesh, as the GeoJSON features it was read into.
 */
public final class NTTrafficFineMainInfo {
    private final NTAbstractGeoJsonRoot vicsFineGeoJsonRoot;

    public NTTrafficFineMainInfo(NTAbstractGeoJsonRoot vicsFineGeoJsonRoot) {
        this.vicsFineGeoJsonRoot = vicsFineGeoJsonRoot;
    }

    public NTAbstractGeoJsonRoot getVicsFineGeoJsonRoot() {
        return vicsFineGeoJsonRoot;
    }
}
