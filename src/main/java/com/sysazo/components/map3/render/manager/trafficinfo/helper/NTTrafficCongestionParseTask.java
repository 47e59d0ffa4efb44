/*
 * Immutable carrier of one mesh's work: the request id it was made under, the mesh name, and the
 * VICS and probe GeoJSON roots. The class and its members are package-private, so only code in
 * this package can create or read it.
 */
package com.sysazo.components.map3.render.manager.trafficinfo.helper;

import com.sysazo.components.map3.render.manager.common.type.NTAbstractGeoJsonRoot;

/**
 * One mesh of congestion waiting to be built into drawing data, with the request it belongs to.
 */
class NTTrafficCongestionParseTask {
    private final long requestId;
    private final String mesh;
    private final NTAbstractGeoJsonRoot vicsGeoJsonRoot;
    private final NTAbstractGeoJsonRoot probeGeoJsonRoot;

    /**
     * Stores the references as given without checks, so a null root or mesh stays null for the
     * code that reads it.
     */
    NTTrafficCongestionParseTask(long requestId, String mesh, NTAbstractGeoJsonRoot vicsGeoJsonRoot, NTAbstractGeoJsonRoot probeGeoJsonRoot) {
        this.requestId = requestId;
        this.mesh = mesh;
        this.vicsGeoJsonRoot = vicsGeoJsonRoot;
        this.probeGeoJsonRoot = probeGeoJsonRoot;
    }

    long getRequestId() {
        return requestId;
    }

    String getMesh() {
        return mesh;
    }

    NTAbstractGeoJsonRoot getVicsGeoJsonRoot() {
        return vicsGeoJsonRoot;
    }

    NTAbstractGeoJsonRoot getProbeGeoJsonRoot() {
        return probeGeoJsonRoot;
    }
}
