/*
 * Carries the outcome of one palette request: the param that asked and the palette info returned.
 * Both are stored as given and exposed through getters. The result defines no equality of its own,
 * so two results compare by identity.
 */
package com.sysazo.components.map3.options.access.loader.common.value.palette.request;

import com.sysazo.components.map3.options.access.loader.common.value.palette.NTPaletteMainInfo;

/**
 * The answer to a palette request: the request and the palette it got.
 */
public final class NTPaletteMainRequestResult {

    private final NTPaletteMainRequestParam requestParam;
    private final NTPaletteMainInfo mainInfo;

    public NTPaletteMainRequestResult(NTPaletteMainRequestParam requestParam, NTPaletteMainInfo mainInfo) {
        this.requestParam = requestParam;
        this.mainInfo = mainInfo;
    }

    public NTPaletteMainRequestParam getRequestParam() {
        return requestParam;
    }

    public NTPaletteMainInfo getMainInfo() {
        return mainInfo;
    }
}
