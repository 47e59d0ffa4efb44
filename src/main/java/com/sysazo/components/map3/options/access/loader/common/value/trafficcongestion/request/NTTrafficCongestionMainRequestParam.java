/*
 * Identifies a congestion request by mesh and congestion key. Equality is by value, so the same
 * mesh asked with the same time and sources counts as one request.
 */
package com.sysazo.components.map3.options.access.loader.common.value.trafficcongestion.request;

import java.util.Objects;
import com.sysazo.components.map3.options.access.loader.common.value.trafficcongestion.NTTrafficCongestionKey;

/**
 * A request for the congestion of one mesh.
 */
public final class NTTrafficCongestionMainRequestParam {
    private final String mesh;
    private final NTTrafficCongestionKey key;

    public NTTrafficCongestionMainRequestParam(String mesh, NTTrafficCongestionKey key) {
        this.mesh = mesh;
        this.key = key;
    }

    public String getMesh() {
        return mesh;
    }

    public NTTrafficCongestionKey getKey() {
        return key;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof NTTrafficCongestionMainRequestParam)) {
            return false;
        }
        NTTrafficCongestionMainRequestParam other = (NTTrafficCongestionMainRequestParam) o;
        // Delegates to NTTrafficCongestionKey.equals, so a differing date or either source flag
        // makes the params unequal. Nulls match only nulls.
        return Objects.equals(mesh, other.mesh) && Objects.equals(key, other.key);
    }

    @Override
    public int hashCode() {
        // Computed as 31 * (31 + hash of mesh) + hash of key, with 0 used for a null field, which
        // keeps it consistent with equals.
        return Objects.hash(mesh, key);
    }
}
