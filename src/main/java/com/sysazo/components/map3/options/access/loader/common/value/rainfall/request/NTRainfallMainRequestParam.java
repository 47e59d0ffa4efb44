/*
 * Identifies a rainfall request by mesh name and rainfall key. Equality is by value over both, so
 * repeated requests for the same mesh and key compare equal.
 */
package com.sysazo.components.map3.options.access.loader.common.value.rainfall.request;

import com.sysazo.components.map3.options.access.loader.common.value.rainfall.NTRainfallKey;

import java.util.Objects;

/**
 * A request for the rainfall of one mesh.
 */
public final class NTRainfallMainRequestParam {
    private final String meshName;
    private final NTRainfallKey key;

    public NTRainfallMainRequestParam(String meshName, NTRainfallKey key) {
        this.meshName = meshName;
        this.key = key;
    }

    public String getMeshName() {
        return meshName;
    }

    public NTRainfallKey getKey() {
        return key;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof NTRainfallMainRequestParam)) {
            return false;
        }
        NTRainfallMainRequestParam other = (NTRainfallMainRequestParam) o;
        // Objects.equals tolerates null on either side, so a null mesh name or key matches only
        // another null.
        return Objects.equals(meshName, other.meshName) && Objects.equals(key, other.key);
    }

    @Override
    public int hashCode() {
        // Objects.hash(meshName, key) equals 31 * (31 + meshName.hashCode()) + key.hashCode(),
        // with 0 used for a null field.
        return Objects.hash(meshName, key);
    }
}
