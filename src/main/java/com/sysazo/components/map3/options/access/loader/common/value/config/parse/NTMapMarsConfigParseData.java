package com.sysazo.components.map3.options.access.loader.common.value.config.parse;

/**
 * The map configuration as served, in its text form.
 */
public final class NTMapMarsConfigParseData {
    private final String config;

    public NTMapMarsConfigParseData(String config) {
        this.config = config;
    }

    public String getConfig() {
        return config;
    }
}
