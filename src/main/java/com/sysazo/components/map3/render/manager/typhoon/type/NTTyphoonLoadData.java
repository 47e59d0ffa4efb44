package com.sysazo.components.map3.render.manager.typhoon.type;

import com.sysazo.components.map3.options.access.loader.common.value.typhoon.request.NTTyphoonMainRequestResult;

/**
 * Typhoon information waiting to be turned into map items, with the id of the request it
 * answers; an older request's data is dropped.
 */
public final class NTTyphoonLoadData {

    private final long requestId;
    private final NTTyphoonMainRequestResult result;

    public NTTyphoonLoadData(long requestId, NTTyphoonMainRequestResult result) {
        this.requestId = requestId;
        this.result = result;
    }

    public long getRequestId() {
        return requestId;
    }

    public NTTyphoonMainRequestResult getResult() {
        return result;
    }
}
