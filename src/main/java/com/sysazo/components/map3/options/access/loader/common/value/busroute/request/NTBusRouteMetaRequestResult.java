/*
 * Pairs a meta request, which carries the serial held when asking or null, with the meta info
 * returned, which carries the serial served now. It has no equals, so results compare by identity.
 */
package com.sysazo.components.map3.options.access.loader.common.value.busroute.request;

import com.sysazo.components.map3.options.access.loader.common.value.busroute.NTBusRouteMetaInfo;

/**
 * The answer to a meta information request.
 */
public final class NTBusRouteMetaRequestResult {
    private final NTBusRouteMetaRequestParam requestParam;
    private final NTBusRouteMetaInfo metaInfo;

    public NTBusRouteMetaRequestResult(NTBusRouteMetaRequestParam requestParam, NTBusRouteMetaInfo metaInfo) {
        this.requestParam = requestParam;
        this.metaInfo = metaInfo;
    }

    public NTBusRouteMetaRequestParam getRequestParam() {
        return requestParam;
    }

    public NTBusRouteMetaInfo getMetaInfo() {
        return metaInfo;
    }
}
