/*
 * Pairs a customized route shape request with the GeoJSON returned for that route id, so the shape
 * stays tied to the route that asked for it. The result has no equals and compares by identity.
 */
package com.sysazo.components.map3.options.access.loader.common.value.customizedrouteshape.request;

import com.sysazo.components.map3.options.access.loader.common.value.customizedrouteshape.NTCustomizedRouteShapeMainInfo;

/**
 * The answer to a request for the shape of one customized route.
 */
public final class NTCustomizedRouteShapeMainRequestResult {
    private final NTCustomizedRouteShapeMainRequestParam requestParam;
    private final NTCustomizedRouteShapeMainInfo mainInfo;

    public NTCustomizedRouteShapeMainRequestResult(NTCustomizedRouteShapeMainRequestParam requestParam, NTCustomizedRouteShapeMainInfo mainInfo) {
        this.requestParam = requestParam;
        this.mainInfo = mainInfo;
    }

    public NTCustomizedRouteShapeMainRequestParam getRequestParam() {
        return requestParam;
    }

    public NTCustomizedRouteShapeMainInfo getMainInfo() {
        return mainInfo;
    }
}
