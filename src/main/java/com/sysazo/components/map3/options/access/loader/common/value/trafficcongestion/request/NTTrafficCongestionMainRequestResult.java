/*
 * Pairs a congestion mesh request with the congestion info read for it. The info holds separate
 * VICS and probe roots, either of which may be null when its source was not requested. The result
 * stores both references as given and defines no equals.
 */
package com.sysazo.components.map3.options.access.loader.common.value.trafficcongestion.request;

import com.sysazo.components.map3.options.access.loader.common.value.trafficcongestion.NTTrafficCongestionMainInfo;

/**
 * The answer to a congestion mesh request.
 */
public final class NTTrafficCongestionMainRequestResult {
    private final NTTrafficCongestionMainRequestParam requestParam;
    private final NTTrafficCongestionMainInfo mainInfo;

    public NTTrafficCongestionMainRequestResult(NTTrafficCongestionMainRequestParam requestParam, NTTrafficCongestionMainInfo mainInfo) {
        this.requestParam = requestParam;
        this.mainInfo = mainInfo;
    }

    public NTTrafficCongestionMainRequestParam getRequestParam() {
        return requestParam;
    }

    public NTTrafficCongestionMainInfo getMainInfo() {
        return mainInfo;
    }
}
