/*
 * Identifies a regulation request by mesh name and regulation key. Equality is by value, so
 * repeated requests for the same mesh, vehicle and time compare equal.
 */
package com.sysazo.components.map3.options.access.loader.common.value.soldavo.request;

import com.sysazo.components.map3.options.access.loader.common.value.soldavo.NTSoldaVoKey;

import java.util.Objects;

/**
 * A request for the regulations of one mesh.
 */
public final class NTSoldaVoMainRequestParam {
    private final String meshName;
    private final NTSoldaVoKey key;

    public NTSoldaVoMainRequestParam(String meshName, NTSoldaVoKey key) {
        this.meshName = meshName;
        this.key = key;
    }

    public String getMeshName() {
        return meshName;
    }

    public NTSoldaVoKey getKey() {
        return key;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof NTSoldaVoMainRequestParam)) {
            return false;
        }
        NTSoldaVoMainRequestParam other = (NTSoldaVoMainRequestParam) o;
        // Delegates to NTSoldaVoKey.equals, so both the vehicle param and the date's millisecond
        // instant take part. Nulls match only nulls.
        return Objects.equals(meshName, other.meshName) && Objects.equals(key, other.key);
    }

    @Override
    public int hashCode() {
        // Same combination as Objects.hash: 31 * (31 + hash of mesh) + hash of key, with 0 used
        // for a null field.
        return Objects.hash(meshName, key);
    }
}
