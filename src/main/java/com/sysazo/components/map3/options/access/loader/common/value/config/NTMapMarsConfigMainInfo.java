/*
 * Wraps the parsed map configuration as main info; the constructor stores the reference it gets,
 * and with no equals two instances compare by identity.
 */
package com.sysazo.components.map3.options.access.loader.common.value.config;

import com.sysazo.components.map3.options.access.loader.common.value.config.parse.NTMapMarsConfigParseData;

/**
 * The map configuration.
 */
public final class NTMapMarsConfigMainInfo {
    private final NTMapMarsConfigParseData marsConfigParseData;

    public NTMapMarsConfigMainInfo(NTMapMarsConfigParseData marsConfigParseData) {
        this.marsConfigParseData = marsConfigParseData;
    }

    public NTMapMarsConfigParseData getMarsConfigParseData() {
        return marsConfigParseData;
    }
}
