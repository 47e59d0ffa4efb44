package com.sysazo.components.map3.render.manager.busroute.type;

import com.sysazo.components.map3.options.access.loader.common.value.busroute.request.NTBusRouteMainRequestResult;

/**
 * A mesh whose bus routes are loaded and wait to be made into items, with the id of the request
 * that queued it.
 */
public final class NTBusRouteMainLoadTask {
    private final long requestId;
    private final NTBusRouteMainRequestResult result;

    public NTBusRouteMainLoadTask(long requestId, NTBusRouteMainRequestResult result) {
        this.requestId = requestId;
        this.result = result;
    }

    public long getRequestId() {
        return requestId;
    }

    public NTBusRouteMainRequestResult getResult() {
        return result;
    }

    public String getMeshName() {
        return result.getRequestParam().getMeshName();
    }
}
