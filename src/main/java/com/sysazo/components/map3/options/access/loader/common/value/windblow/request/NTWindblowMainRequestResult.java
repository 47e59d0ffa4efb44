/*
 * Pairs a wind mesh request with the information it produced, so the receiver can match the answer
 * to its mesh and key.
 */
package com.sysazo.components.map3.options.access.loader.common.value.windblow.request;

import com.sysazo.components.map3.options.access.loader.common.value.windblow.NTWindblowMainInfo;

/**
 * The answer to a wind mesh request.
 */
public final class NTWindblowMainRequestResult {
    private final NTWindblowMainRequestParam requestParam;
    /**
     * Stored as given, with no null check; NTWindblowMainInfo.create can return null, and that
     * null can end up here.
     */
    private final NTWindblowMainInfo mainInfo;

    public NTWindblowMainRequestResult(NTWindblowMainRequestParam requestParam, NTWindblowMainInfo mainInfo) {
        this.requestParam = requestParam;
        this.mainInfo = mainInfo;
    }

    public NTWindblowMainRequestParam getRequestParam() {
        return requestParam;
    }

    public NTWindblowMainInfo getMainInfo() {
        return mainInfo;
    }
}
