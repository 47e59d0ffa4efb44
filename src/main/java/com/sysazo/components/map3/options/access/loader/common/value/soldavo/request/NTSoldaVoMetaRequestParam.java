package com.sysazo.components.map3.options.access.loader.common.value.soldavo.request;

import java.util.Objects;

/**
 * A request for the regulation meta information, carrying the serial already held.
 */
public final class NTSoldaVoMetaRequestParam {
    private final String serial;

    /** The first request, with no serial held yet. */
    public NTSoldaVoMetaRequestParam() {
        this(null);
    }

    public NTSoldaVoMetaRequestParam(String serial) {
        this.serial = serial;
    }

    /** The serial held when asking, or null. */
    public String getSerial() {
        return serial;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof NTSoldaVoMetaRequestParam && Objects.equals(serial, ((NTSoldaVoMetaRequestParam) o).serial);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(serial);
    }
}
