/*
 * Keys a congestion request on the time and the two source flags, with value equality over all
 * three.
 */
package com.sysazo.components.map3.options.access.loader.common.value.trafficcongestion;

import java.util.Date;
import java.util.Objects;

/**
 * What a congestion request asks for: the time (null for now) and which sources, VICS and probe.
 */
public final class NTTrafficCongestionKey {
    private final Date date;
    private final boolean vics;
    private final boolean probe;

    public NTTrafficCongestionKey(Date date, boolean vics, boolean probe) {
        this.date = date;
        this.vics = vics;
        this.probe = probe;
    }

    public Date getDate() {
        return date;
    }

    public boolean isVics() {
        return vics;
    }

    public boolean isProbe() {
        return probe;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof NTTrafficCongestionKey)) {
            return false;
        }
        NTTrafficCongestionKey other = (NTTrafficCongestionKey) o;
        // A null date matches only another null, so a key for now never equals a key for a set
        // time. Both flags must also agree.
        return Objects.equals(date, other.date) && vics == other.vics && probe == other.probe;
    }

    @Override
    public int hashCode() {
        // Boolean hashes are 1231 for true and 1237 for false. A null date with vics on and probe
        // off gives 31 * (31 * 31 + 1231) + 1237 = 69189.
        return Objects.hash(date, vics, probe);
    }
}
