package com.sysazo.components.map3.options.access.loader.common.value.uvRays;

import java.util.Objects;

/**
 * What a UV rays request asks for: the convert time of the data (null for the latest).
 */
public final class NTUvRaysKey {
    private final String convertTime;

    public NTUvRaysKey() {
        this(null);
    }

    public NTUvRaysKey(String convertTime) {
        this.convertTime = convertTime;
    }

    public String getConvertTime() {
        return convertTime;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof NTUvRaysKey)) {
            return false;
        }
        NTUvRaysKey other = (NTUvRaysKey) o;
        return Objects.equals(convertTime, other.convertTime);
    }

    @Override
    public int hashCode() {
        return Objects.hash(convertTime);
    }
}
