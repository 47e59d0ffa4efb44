package com.sysazo.components.map3.render.manager.customizedroute.type;

import com.sysazo.components.map3.options.access.loader.common.value.customizedrouteshape.NTCustomizedRouteShapeMainInfo;
import com.sysazo.components.map3.options.access.loader.common.value.customizedrouteshape.request.NTCustomizedRouteShapeMainRequestResult;

/**
 * A customized route whose shape is loaded and waits to be made into a segment, with the id of
 * the request that queued it.
 */
public final class NTCustomizedRouteMainLoadTask {
    private final long requestId;
    private final NTCustomizedRouteShapeMainRequestResult result;

    public NTCustomizedRouteMainLoadTask(long requestId, NTCustomizedRouteShapeMainRequestResult result) {
        this.requestId = requestId;
        this.result = result;
    }

    public long getRequestId() {
        return requestId;
    }

    public String getRouteId() {
        return result.getRequestParam().getRouteId();
    }

    public NTCustomizedRouteShapeMainInfo getMainInfo() {
        return result.getMainInfo();
    }
}
