package com.sysazo.components.map3.options.access.loader.common.value.typhoon.request;

/**
 * A request for the current typhoon information. There is one such information at a time, so
 * every request is the same request.
 */
public final class NTTyphoonMainRequestParam {

    @Override
    public boolean equals(Object o) {
        return o instanceof NTTyphoonMainRequestParam;
    }

    @Override
    public int hashCode() {
        return NTTyphoonMainRequestParam.class.hashCode();
    }
}
