/*
 * Pairs a rainfall mesh request with the rainfall info read for it, which holds grid bytes per
 * forecast offset and a convert time. Both references are stored as given, and the result has no
 * equals of its own.
 */
package com.sysazo.components.map3.options.access.loader.common.value.rainfall.request;

import com.sysazo.components.map3.options.access.loader.common.value.rainfall.NTRainfallMainInfo;

/**
 * The answer to a rainfall mesh request.
 */
public final class NTRainfallMainRequestResult {
    private final NTRainfallMainRequestParam requestParam;
    private final NTRainfallMainInfo mainInfo;

    public NTRainfallMainRequestResult(NTRainfallMainRequestParam requestParam, NTRainfallMainInfo mainInfo) {
        this.requestParam = requestParam;
        this.mainInfo = mainInfo;
    }

    public NTRainfallMainRequestParam getRequestParam() {
        return requestParam;
    }

    public NTRainfallMainInfo getMainInfo() {
        return mainInfo;
    }
}
