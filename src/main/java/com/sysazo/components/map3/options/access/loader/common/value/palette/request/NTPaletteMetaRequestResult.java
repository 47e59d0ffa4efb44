/*
 * Pairs a palette meta request with the group of per-region meta data it produced. The param is
 * kept as passed, so it can be compared by value against the param that was sent. The result
 * itself defines no equals and compares by identity.
 */
package com.sysazo.components.map3.options.access.loader.common.value.palette.request;

import com.sysazo.components.map3.options.access.loader.common.value.palette.NTPaletteMetaInfoGroup;

/**
 * The answer to a palette meta request.
 */
public final class NTPaletteMetaRequestResult {

    private final NTPaletteMetaRequestParam requestParam;
    private final NTPaletteMetaInfoGroup metaInfoGroup;

    public NTPaletteMetaRequestResult(NTPaletteMetaRequestParam requestParam, NTPaletteMetaInfoGroup metaInfoGroup) {
        this.requestParam = requestParam;
        this.metaInfoGroup = metaInfoGroup;
    }

    public NTPaletteMetaRequestParam getRequestParam() {
        return requestParam;
    }

    public NTPaletteMetaInfoGroup getMetaInfoGroup() {
        return metaInfoGroup;
    }
}
