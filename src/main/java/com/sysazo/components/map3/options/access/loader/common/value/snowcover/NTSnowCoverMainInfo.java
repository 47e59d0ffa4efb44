package com.sysazo.components.map3.options.access.loader.common.value.snowcover;

/**
 * The snow cover information the server reports now, as the text it was read from.
 */
public final class NTSnowCoverMainInfo {
    private final String parseData;

    public NTSnowCoverMainInfo(String parseData) {
        this.parseData = parseData;
    }

    public String getParseData() {
        return parseData;
    }
}
