/*
 * Pairs the config request with the config info it produced. Every config request param equals
 * every other, so the param only marks the kind of answer and the info carries the data; results
 * compare by identity.
 */
package com.sysazo.components.map3.options.access.loader.common.value.config.request;

import com.sysazo.components.map3.options.access.loader.common.value.config.NTMapMarsConfigMainInfo;

/**
 * The answer to a request for the map configuration; there is one.
 */
public final class NTMapMarsConfigMainRequestResult {
    private final NTMapMarsConfigMainRequestParam requestParam;
    private final NTMapMarsConfigMainInfo mainInfo;

    public NTMapMarsConfigMainRequestResult(NTMapMarsConfigMainRequestParam requestParam, NTMapMarsConfigMainInfo mainInfo) {
        this.requestParam = requestParam;
        this.mainInfo = mainInfo;
    }

    public NTMapMarsConfigMainRequestParam getRequestParam() {
        return requestParam;
    }

    public NTMapMarsConfigMainInfo getMainInfo() {
        return mainInfo;
    }
}
