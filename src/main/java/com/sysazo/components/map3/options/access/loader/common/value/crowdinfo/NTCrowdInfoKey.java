/*
 * Value key for crowd information requests: the data's time stamp and its range. Two keys match
 * only when both agree, so the same time with another range is a different request.
 */
package com.sysazo.components.map3.options.access.loader.common.value.crowdinfo;

import java.util.Date;
import java.util.Objects;

/**
 * What a crowd information request asks for: the time stamp of the data and its range.
 */
public final class NTCrowdInfoKey {
    private final Date timeStamp;
    private final int range;

    public NTCrowdInfoKey(Date timeStamp, int range) {
        this.timeStamp = timeStamp;
        this.range = range;
    }

    public Date getTimeStamp() {
        return timeStamp;
    }

    public int getRange() {
        return range;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof NTCrowdInfoKey)) {
            return false;
        }
        NTCrowdInfoKey other = (NTCrowdInfoKey) o;
        // Date.equals compares millisecond instants, so distinct Date objects for one moment
        // match.
        return Objects.equals(timeStamp, other.timeStamp) && range == other.range;
    }

    @Override
    public int hashCode() {
        return Objects.hash(timeStamp, range);
    }
}
