/*
 * Pairs a fine traffic meta request, which carries the serial held when asking or null on the
 * first request, with the meta info holding the serial now served. Both are returned by reference,
 * and no equals is defined.
 */
package com.sysazo.components.map3.options.access.loader.common.value.trafficfine.request;

import com.sysazo.components.map3.options.access.loader.common.value.trafficfine.NTTrafficFineMetaInfo;

/**
 * The answer to a fine traffic meta request.
 */
public final class NTTrafficFineMetaRequestResult {
    private final NTTrafficFineMetaRequestParam requestParam;
    private final NTTrafficFineMetaInfo metaInfo;

    public NTTrafficFineMetaRequestResult(NTTrafficFineMetaRequestParam requestParam, NTTrafficFineMetaInfo metaInfo) {
        this.requestParam = requestParam;
        this.metaInfo = metaInfo;
    }

    public NTTrafficFineMetaRequestParam getRequestParam() {
        return requestParam;
    }

    public NTTrafficFineMetaInfo getMetaInfo() {
        return metaInfo;
    }
}
