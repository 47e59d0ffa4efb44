package com.sysazo.components.map3.options.access.loader.common.value.indoor.request;

import java.util.Objects;

/**
 * A request for the indoor meta information, carrying the serial already held.
 */
public final class NTMapIndoorMetaRequestParam {

    private final String serial;

    /** The first request, with no serial held yet. */
    public NTMapIndoorMetaRequestParam() {
        this(null);
    }

    public NTMapIndoorMetaRequestParam(String serial) {
        this.serial = serial;
    }

    /** The serial held when asking, or null. */
    public String getSerial() {
        return serial;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof NTMapIndoorMetaRequestParam && Objects.equals(serial, ((NTMapIndoorMetaRequestParam) o).serial);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(serial);
    }
}
