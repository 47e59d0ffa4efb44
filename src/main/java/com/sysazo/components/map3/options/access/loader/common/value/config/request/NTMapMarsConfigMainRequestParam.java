package com.sysazo.components.map3.options.access.loader.common.value.config.request;

/**
 * A request for the map configuration; there is one configuration, so all requests are equal.
 */
public final class NTMapMarsConfigMainRequestParam {

    public NTMapMarsConfigMainRequestParam() {
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof NTMapMarsConfigMainRequestParam;
    }

    @Override
    public int hashCode() {
        return NTMapMarsConfigMainRequestParam.class.hashCode();
    }
}
