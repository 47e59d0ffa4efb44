package com.sysazo.components.map3.options.access.loader.common.value.busroute.request;

import java.util.Objects;

/**
 * A request for the meta information; the serial is that of the meta held (null when none is).
 */
public final class NTBusRouteMetaRequestParam {
    private final String serial;

    public NTBusRouteMetaRequestParam() {
        this(null);
    }

    public NTBusRouteMetaRequestParam(String serial) {
        this.serial = serial;
    }

    public String getSerial() {
        return serial;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof NTBusRouteMetaRequestParam)) {
            return false;
        }
        NTBusRouteMetaRequestParam other = (NTBusRouteMetaRequestParam) o;
        return Objects.equals(serial, other.serial);
    }

    @Override
    public int hashCode() {
        return Objects.hash(serial);
    }
}
