package com.sysazo.components.map3.options.access.loader.common.value.trafficcongestion;

import com.sysazo.components.map3.render.manager.common.type.NTAbstractGeoJsonRoot;

/**
 * The congestion of one mesh, as the GeoJSON features it was read into.
 */
public final class NTTrafficCongestionMainInfo {
    private final NTAbstractGeoJsonRoot vicsGeoJsonRoot;
    private final NTAbstractGeoJsonRoot probeGeoJsonRoot;

    public NTTrafficCongestionMainInfo(NTAbstractGeoJsonRoot vicsGeoJsonRoot, NTAbstractGeoJsonRoot probeGeoJsonRoot) {
        this.vicsGeoJsonRoot = vicsGeoJsonRoot;
        this.probeGeoJsonRoot = probeGeoJsonRoot;
    }

    /** The VICS congestion, or null when it was not asked for. */
    public NTAbstractGeoJsonRoot getVicsGeoJsonRoot() {
        return vicsGeoJsonRoot;
    }

    /** The probe congestion, or null when it was not asked for. */
    public NTAbstractGeoJsonRoot getProbeGeoJsonRoot() {
        return probeGeoJsonRoot;
    }
}
