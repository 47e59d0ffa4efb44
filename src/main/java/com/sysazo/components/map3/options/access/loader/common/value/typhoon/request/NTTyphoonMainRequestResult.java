/*
 * Pairs the typhoon request with the information it produced; both references are stored as given,
 * with no checks.
 */
package com.sysazo.components.map3.options.access.loader.common.value.typhoon.request;

import com.sysazo.components.map3.options.access.loader.common.value.typhoon.NTTyphoonMainInfo;

/**
 * The answer to a typhoon request.
 */
public final class NTTyphoonMainRequestResult {

    /**
     * Every NTTyphoonMainRequestParam equals every other, so this reference tells only which
     * request the answer came from.
     */
    private final NTTyphoonMainRequestParam requestParam;
    private final NTTyphoonMainInfo mainInfo;

    public NTTyphoonMainRequestResult(NTTyphoonMainRequestParam requestParam, NTTyphoonMainInfo mainInfo) {
        this.requestParam = requestParam;
        this.mainInfo = mainInfo;
    }

    public NTTyphoonMainRequestParam getRequestParam() {
        return requestParam;
    }

    public NTTyphoonMainInfo getMainInfo() {
        return mainInfo;
    }
}
