/*
 * Keys a UV rays request by mesh name and NTUvRaysKey; equals and hashCode combine both, so the
 * same mesh asked for at two convert times gives two distinct params.
 */
package com.sysazo.components.map3.options.access.loader.common.value.uvRays.request;

import com.sysazo.components.map3.options.access.loader.common.value.uvRays.NTUvRaysKey;

import java.util.Objects;

/**
 * A request for the UV rays of one mesh.
 */
public final class NTUvRaysMainRequestParam {
    private final String meshName;
    private final NTUvRaysKey key;

    public NTUvRaysMainRequestParam(String meshName, NTUvRaysKey key) {
        this.meshName = meshName;
        this.key = key;
    }

    public String getMeshName() {
        return meshName;
    }

    public NTUvRaysKey getKey() {
        return key;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof NTUvRaysMainRequestParam)) {
            return false;
        }
        NTUvRaysMainRequestParam other = (NTUvRaysMainRequestParam) o;
        // Both parts compare with Objects.equals, so a null mesh or key matches only another null;
        // the key part delegates to NTUvRaysKey.equals, which compares convert times.
        return Objects.equals(meshName, other.meshName) && Objects.equals(key, other.key);
    }

    @Override
    public int hashCode() {
        // Matches equals: NTUvRaysKey hashes its convert time, so equal params give equal hashes.
        return Objects.hash(meshName, key);
    }
}
