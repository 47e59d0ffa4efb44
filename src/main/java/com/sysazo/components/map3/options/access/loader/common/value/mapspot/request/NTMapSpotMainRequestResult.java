/*
 * Pairs a map spot request with the spot list returned, keeping mesh, category and scale with the
 * data. No equals: results compare by identity.
 */
package com.sysazo.components.map3.options.access.loader.common.value.mapspot.request;

import com.sysazo.components.map3.options.access.loader.common.value.mapspot.NTMapSpotMainInfo;

/**
 * The answer to a map spot mesh request.
 */
public final class NTMapSpotMainRequestResult {
    private final NTMapSpotMainRequestParam requestParam;
    private final NTMapSpotMainInfo mainInfo;

    public NTMapSpotMainRequestResult(NTMapSpotMainRequestParam requestParam, NTMapSpotMainInfo mainInfo) {
        this.requestParam = requestParam;
        this.mainInfo = mainInfo;
    }

    public NTMapSpotMainRequestParam getRequestParam() {
        return requestParam;
    }

    public NTMapSpotMainInfo getMainInfo() {
        return mainInfo;
    }
}
