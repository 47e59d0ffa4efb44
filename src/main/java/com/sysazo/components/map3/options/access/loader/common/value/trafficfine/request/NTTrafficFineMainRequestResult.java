/*
 * Pairs a fine traffic mesh request with the fine traffic info read for it, a single VICS GeoJSON
 * root. Both are kept as passed and returned by reference, and the result compares by identity
 * only.
 */
package com.sysazo.components.map3.options.access.loader.common.value.trafficfine.request;

import com.sysazo.components.map3.options.access.loader.common.value.trafficfine.NTTrafficFineMainInfo;

/**
 * The answer to a fine traffic mesh request.
 */
public final class NTTrafficFineMainRequestResult {
    private final NTTrafficFineMainRequestParam requestParam;
    private final NTTrafficFineMainInfo mainInfo;

    public NTTrafficFineMainRequestResult(NTTrafficFineMainRequestParam requestParam, NTTrafficFineMainInfo mainInfo) {
        this.requestParam = requestParam;
        this.mainInfo = mainInfo;
    }

    public NTTrafficFineMainRequestParam getRequestParam() {
        return requestParam;
    }

    public NTTrafficFineMainInfo getMainInfo() {
        return mainInfo;
    }
}
