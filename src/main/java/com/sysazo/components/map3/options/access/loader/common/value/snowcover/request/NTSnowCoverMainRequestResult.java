/*
 * Pairs a snow cover request with the snow cover info it returned. Every
 * NTSnowCoverMainRequestParam equals every other, so the param here carries no data beyond its
 * type, and the info holds the text that was read.
 */
package com.sysazo.components.map3.options.access.loader.common.value.snowcover.request;

import com.sysazo.components.map3.options.access.loader.common.value.snowcover.NTSnowCoverMainInfo;

/**
 * The answer to a snow cover request.
 */
public final class NTSnowCoverMainRequestResult {
    private final NTSnowCoverMainRequestParam requestParam;
    private final NTSnowCoverMainInfo mainInfo;

    public NTSnowCoverMainRequestResult(NTSnowCoverMainRequestParam requestParam, NTSnowCoverMainInfo mainInfo) {
        this.requestParam = requestParam;
        this.mainInfo = mainInfo;
    }

    public NTSnowCoverMainRequestParam getRequestParam() {
        return requestParam;
    }

    public NTSnowCoverMainInfo getMainInfo() {
        return mainInfo;
    }
}
