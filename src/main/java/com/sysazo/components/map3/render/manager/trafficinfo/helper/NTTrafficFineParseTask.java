package com.sysazo.components.map3.render.manager.trafficinfo.helper;

import com.sysazo.components.map3.render.manager.common.type.NTAbstractGeoJsonRoot;

/**
 * One mesh of fine traffic waiting to be built into drawing data, with the request it belongs to.
 */
class NTTrafficFineParseTask {
    private final long requestId;
    private final String mesh;
    private final NTAbstractGeoJsonRoot vicsGeoJsonRoot;

    NTTrafficFineParseTask(long requestId, String mesh, NTAbstractGeoJsonRoot vicsGeoJsonRoot) {
        this.requestId = requestId;
        this.mesh = mesh;
        this.vicsGeoJsonRoot = vicsGeoJsonRoot;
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
}
