/*
 * Pairs a customized route shape meta request, whose serial is the one held when asking or null,
 * with the meta info returned, whose serial is the one served now. No equals: results compare by
 * identity.
 */
package com.sysazo.components.map3.options.access.loader.common.value.customizedrouteshape.request;

import com.sysazo.components.map3.options.access.loader.common.value.customizedrouteshape.NTCustomizedRouteShapeMetaInfo;

/**
 * The answer to a meta information request.
 */
public final class NTCustomizedRouteShapeMetaRequestResult {
    private final NTCustomizedRouteShapeMetaRequestParam requestParam;
    private final NTCustomizedRouteShapeMetaInfo metaInfo;

    public NTCustomizedRouteShapeMetaRequestResult(NTCustomizedRouteShapeMetaRequestParam requestParam, NTCustomizedRouteShapeMetaInfo metaInfo) {
        this.requestParam = requestParam;
        this.metaInfo = metaInfo;
    }

    public NTCustomizedRouteShapeMetaRequestParam getRequestParam() {
        return requestParam;
    }

    public NTCustomizedRouteShapeMetaInfo getMetaInfo() {
        return metaInfo;
    }
}
