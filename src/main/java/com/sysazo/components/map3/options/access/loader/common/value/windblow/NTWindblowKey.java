package com.sysazo.components.map3.options.access.loader.common.value.windblow;

import java.util.Objects;

/**
 * What a wind request asks for: the range of the data and its target time (null for the default
 * range and the latest data).
 */
public final class NTWindblowKey {
    private final String dataRange;
    private final String targetTime;

    /** The latest data, default range. */
    public NTWindblowKey() {
        this(null, null);
    }

    public NTWindblowKey(String dataRange, String targetTime) {
        this.dataRange = dataRange;
        this.targetTime = targetTime;
    }

    public String getDataRange() {
        return dataRange;
    }

    public String getTargetTime() {
        return targetTime;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof NTWindblowKey)) {
            return false;
        }
        NTWindblowKey other = (NTWindblowKey) o;
        return Objects.equals(dataRange, other.dataRange) && Objects.equals(targetTime, other.targetTime);
    }

    @Override
    public int hashCode() {
        return Objects.hash(dataRange, targetTime);
    }
}
