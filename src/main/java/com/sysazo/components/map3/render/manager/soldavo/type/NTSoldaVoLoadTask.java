package com.sysazo.components.map3.render.manager.soldavo.type;

import com.sysazo.components.map3.options.access.loader.common.value.soldavo.NTSoldaVoMainInfo;
import com.sysazo.components.map3.options.access.loader.common.value.soldavo.request.NTSoldaVoMainRequestResult;

/**
 * One mesh of regulations waiting to be built into drawing data, with the request it belongs to.
 */
public class NTSoldaVoLoadTask {
    private final long requestId;
    private final NTSoldaVoMainRequestResult result;

    public NTSoldaVoLoadTask(long requestId, NTSoldaVoMainRequestResult result) {
        this.requestId = requestId;
        this.result = result;
    }

    public long getRequestId() {
        return requestId;
    }

    public String getMeshName() {
        return result.getRequestParam().getMeshName();
    }

    public NTSoldaVoMainInfo getMainInfo() {
        return result.getMainInfo();
    }
}
