/*
 * Pairs a traffic regulation request with the information it produced, so whoever receives the
 * answer can tell which mesh and date it belongs to.
 */
package com.sysazo.components.map3.options.access.loader.common.value.trafficregulation.request;

import com.sysazo.components.map3.options.access.loader.common.value.trafficregulation.NTTrafficRegulationMainInfo;

/**
 * The answer to a traffic regulation mesh request.
 */
public final class NTTrafficRegulationMainRequestResult {
    private final NTTrafficRegulationMainRequestParam requestParam;
    /**
     * Stored as given, with no null check and no equality of its own; two results are only equal
     * when they are the same object.
     */
    private final NTTrafficRegulationMainInfo mainInfo;

    public NTTrafficRegulationMainRequestResult(NTTrafficRegulationMainRequestParam requestParam, NTTrafficRegulationMainInfo mainInfo) {
        this.requestParam = requestParam;
        this.mainInfo = mainInfo;
    }

    public NTTrafficRegulationMainRequestParam getRequestParam() {
        return requestParam;
    }

    public NTTrafficRegulationMainInfo getMainInfo() {
        return mainInfo;
    }
}
