package com.sysazo.components.map3.options.access.loader.common.value.customizedrouteshape.request;

import java.util.Objects;

/**
 * A request for the meta information; the serial is that of the meta held (null when none is).
 */
public final class NTCustomizedRouteShapeMetaRequestParam {
    private final String serial;

    public NTCustomizedRouteShapeMetaRequestParam() {
        this(null);
    }

    public NTCustomizedRouteShapeMetaRequestParam(String serial) {
        this.serial = serial;
    }

    public String getSerial() {
        return serial;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof NTCustomizedRouteShapeMetaRequestParam)) {
            return false;
        }
        NTCustomizedRouteShapeMetaRequestParam other = (NTCustomizedRouteShapeMetaRequestParam) o;
        return Objects.equals(serial, other.serial);
    }

    @Override
    public int hashCode() {
        return Objects.hash(serial);
    }
}
