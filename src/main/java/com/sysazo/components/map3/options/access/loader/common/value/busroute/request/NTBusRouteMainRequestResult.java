/*
 * Pairs a bus route request with the GeoJSON info returned for it, so the mesh and course types
 * stay with the data.
 */
package com.sysazo.components.map3.options.access.loader.common.value.busroute.request;

import com.sysazo.components.map3.options.access.loader.common.value.busroute.NTBusRouteMainInfo;

/**
 * The answer to a request for the bus routes of one mesh.
 */
public final class NTBusRouteMainRequestResult {
    /**
     * With no equals here, results compare by identity; match them through this param.
     */
    private final NTBusRouteMainRequestParam requestParam;
    private final NTBusRouteMainInfo mainInfo;

    public NTBusRouteMainRequestResult(NTBusRouteMainRequestParam requestParam, NTBusRouteMainInfo mainInfo) {
        this.requestParam = requestParam;
        this.mainInfo = mainInfo;
    }

    public NTBusRouteMainRequestParam getRequestParam() {
        return requestParam;
    }

    public NTBusRouteMainInfo getMainInfo() {
        return mainInfo;
    }
}
