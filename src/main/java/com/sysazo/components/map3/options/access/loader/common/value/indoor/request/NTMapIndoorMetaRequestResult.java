/*
 * Pairs an indoor meta request, whose serial is the one held when asking or null, with the meta
 * info returned, whose serial is the one served now. No equals: results compare by identity.
 */
package com.sysazo.components.map3.options.access.loader.common.value.indoor.request;

import com.sysazo.components.map3.options.access.loader.common.value.indoor.NTMapIndoorMetaInfo;

/**
 * The answer to a meta information request.
 */
public final class NTMapIndoorMetaRequestResult {
    private final NTMapIndoorMetaRequestParam requestParam;
    private final NTMapIndoorMetaInfo metaInfo;

    public NTMapIndoorMetaRequestResult(NTMapIndoorMetaRequestParam requestParam, NTMapIndoorMetaInfo metaInfo) {
        this.requestParam = requestParam;
        this.metaInfo = metaInfo;
    }

    public NTMapIndoorMetaRequestParam getRequestParam() {
        return requestParam;
    }

    public NTMapIndoorMetaInfo getMetaInfo() {
        return metaInfo;
    }
}
