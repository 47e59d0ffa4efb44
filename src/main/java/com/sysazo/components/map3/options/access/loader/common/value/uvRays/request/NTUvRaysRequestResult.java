/*
 * Pairs a UV rays mesh request with the information it produced, so the receiver can match the
 * answer to its mesh and key.
 */
package com.sysazo.components.map3.options.access.loader.common.value.uvRays.request;

import com.sysazo.components.map3.options.access.loader.common.value.uvRays.NTUvRaysMainInfo;

/**
 * The answer to a request for the UV rays of one mesh.
 */
public final class NTUvRaysRequestResult {
    private final NTUvRaysMainRequestParam requestParam;
    /**
     * Stored as given, with no null check; the result defines no equality of its own.
     */
    private final NTUvRaysMainInfo mainInfo;

    public NTUvRaysRequestResult(NTUvRaysMainRequestParam requestParam, NTUvRaysMainInfo mainInfo) {
        this.requestParam = requestParam;
        this.mainInfo = mainInfo;
    }

    public NTUvRaysMainRequestParam getRequestParam() {
        return requestParam;
    }

    public NTUvRaysMainInfo getMainInfo() {
        return mainInfo;
    }
}
