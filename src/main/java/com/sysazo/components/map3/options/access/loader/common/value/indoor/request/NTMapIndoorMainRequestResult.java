/*
 * Pairs an indoor request with the byte data returned for its map name, keeping the data tied to
 * the map asked for. No equals: results compare by identity.
 */
package com.sysazo.components.map3.options.access.loader.common.value.indoor.request;

import com.sysazo.components.map3.options.access.loader.common.value.indoor.NTMapIndoorMainInfo;

/**
 * The answer to a request for the indoor map data of one map.
 */
public final class NTMapIndoorMainRequestResult {
    private final NTMapIndoorMainRequestParam requestParam;
    private final NTMapIndoorMainInfo mainInfo;

    public NTMapIndoorMainRequestResult(NTMapIndoorMainRequestParam requestParam, NTMapIndoorMainInfo mainInfo) {
        this.requestParam = requestParam;
        this.mainInfo = mainInfo;
    }

    public NTMapIndoorMainRequestParam getRequestParam() {
        return requestParam;
    }

    public NTMapIndoorMainInfo getMainInfo() {
        return mainInfo;
    }
}
