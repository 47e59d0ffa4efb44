package com.sysazo.components.map3.options.access.loader.common.value.rainfall;

import java.util.Objects;

/**
 * What a rainfall request asks for: the convert time of the data (null for the latest) and
 * whether the detailed grid is wanted.
 */
public final class NTRainfallKey {
    private final String convertTime;
    private final boolean detail;

    /** The latest data, not detailed. */
    public NTRainfallKey() {
        this(null, false);
    }

    public NTRainfallKey(String convertTime, boolean detail) {
        this.convertTime = convertTime;
        this.detail = detail;
    }

    public String getConvertTime() {
        return convertTime;
    }

    public boolean isDetail() {
        return detail;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof NTRainfallKey)) {
            return false;
        }
        NTRainfallKey other = (NTRainfallKey) o;
        return Objects.equals(convertTime, other.convertTime) && detail == other.detail;
    }

    @Override
    public int hashCode() {
        return Objects.hash(convertTime, detail);
    }
}
