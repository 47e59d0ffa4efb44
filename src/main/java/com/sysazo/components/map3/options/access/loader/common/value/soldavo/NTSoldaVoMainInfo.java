package com.sysazo.components.map3.options.access.loader.common.value.soldavo;

import com.sysazo.components.map3.render.manager.common.type.NTAbstractGeoJsonRoot;

/**
 * The regulations of one mesh, as the GeoJSON features they were read into.
 */
public final class NTSoldaVoMainInfo {
    private final NTAbstractGeoJsonRoot geoJsonRoot;

    public NTSoldaVoMainInfo(NTAbstractGeoJsonRoot geoJsonRoot) {
        this.geoJsonRoot = geoJsonRoot;
    }

    public NTAbstractGeoJsonRoot getGeoJsonRoot() {
        return geoJsonRoot;
    }
}
