package com.sysazo.components.map3.options.access.loader.common.value.trafficfine.request;

import java.util.Objects;

/**
 * A request for the fine traffic meta information, carrying the serial already held.
 */
public final class NTTrafficFineMetaRequestParam {
    private final String serial;

    /** The first request, with no serial held yet. */
    public NTTrafficFineMetaRequestParam() {
        this(null);
    }

    public NTTrafficFineMetaRequestParam(String serial) {
        this.serial = serial;
    }

    /** The serial held when asking, or null. */
    public String getSerial() {
        return serial;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof NTTrafficFineMetaRequestParam && Objects.equals(serial, ((NTTrafficFineMetaRequestParam) o).serial);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(serial);
    }
}
