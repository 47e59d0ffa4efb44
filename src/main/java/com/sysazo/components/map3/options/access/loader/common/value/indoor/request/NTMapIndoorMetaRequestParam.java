package com.sysazo.components.map3.options.access.loader.common.value.indoor.request;

import java.util.Objects;

/**
 * A request for the meta information; the serial is that of the meta held (null when none is).
 */
public final class NTMapIndoorMetaRequestParam {
    private final String serial;

    public NTMapIndoorMetaRequestParam() {
        this(null);
    }

    public NTMapIndoorMetaRequestParam(String serial) {
        this.serial = serial;
    }

    public String getSerial() {
        return serial;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof NTMapIndoorMetaRequestParam)) {
            return false;
        }
        NTMapIndoorMetaRequestParam other = (NTMapIndoorMetaRequestParam) o;
        return Objects.equals(serial, other.serial);
    }

    @Override
    public int hashCode() {
        return Objects.hash(serial);
    }
}
