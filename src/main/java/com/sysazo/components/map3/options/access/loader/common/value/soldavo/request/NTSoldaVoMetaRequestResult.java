/*
 * Pairs a regulation meta request, which carries the serial held when asking, with the meta info
 * returned. That info gives the serial now served and whether it came from the local store. No
 * equals is defined.
 */
package com.sysazo.components.map3.options.access.loader.common.value.soldavo.request;

import com.sysazo.components.map3.options.access.loader.common.value.soldavo.NTSoldaVoMetaInfo;

/**
 * The answer to a regulation meta request.
 */
public final class NTSoldaVoMetaRequestResult {
    private final NTSoldaVoMetaRequestParam requestParam;
    private final NTSoldaVoMetaInfo metaInfo;

    public NTSoldaVoMetaRequestResult(NTSoldaVoMetaRequestParam requestParam, NTSoldaVoMetaInfo metaInfo) {
        this.requestParam = requestParam;
        this.metaInfo = metaInfo;
    }

    public NTSoldaVoMetaRequestParam getRequestParam() {
        return requestParam;
    }

    public NTSoldaVoMetaInfo getMetaInfo() {
        return metaInfo;
    }
}
