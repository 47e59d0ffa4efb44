/*
 * Pairs a regulation mesh request with the regulation info read for it, a GeoJSON root of
 * features. Both are stored as given, and the result has no equals, so it compares by identity.
 */
package com.sysazo.components.map3.options.access.loader.common.value.soldavo.request;

import com.sysazo.components.map3.options.access.loader.common.value.soldavo.NTSoldaVoMainInfo;

/**
 * The answer to a regulation mesh request.
 */
public final class NTSoldaVoMainRequestResult {
    private final NTSoldaVoMainRequestParam requestParam;
    private final NTSoldaVoMainInfo mainInfo;

    public NTSoldaVoMainRequestResult(NTSoldaVoMainRequestParam requestParam, NTSoldaVoMainInfo mainInfo) {
        this.requestParam = requestParam;
        this.mainInfo = mainInfo;
    }

    public NTSoldaVoMainRequestParam getRequestParam() {
        return requestParam;
    }

    public NTSoldaVoMainInfo getMainInfo() {
        return mainInfo;
    }
}
