package com.sysazo.components.map3.options.access.loader.common.value.snowcover.request;

/**
 * A request for the current snow cover information. There is one such information at a time, so
 * every request is the same request.
 */
public final class NTSnowCoverMainRequestParam {

    @Override
    public boolean equals(Object o) {
        return o instanceof NTSnowCoverMainRequestParam;
    }

    @Override
    public int hashCode() {
        return NTSnowCoverMainRequestParam.class.hashCode();
    }
}
