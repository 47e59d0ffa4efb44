/*
 * Identifies one crowd information request by mesh name and crowd info key. Both feed equals and
 * hashCode, so mesh, time stamp and range must all agree for two params to count as one request;
 * changing any of them makes a new one.
 */
package com.sysazo.components.map3.options.access.loader.common.value.crowdinfo.request;

import com.sysazo.components.map3.options.access.loader.common.value.crowdinfo.NTCrowdInfoKey;

import java.util.Objects;

/**
 * A request for the crowd information of one mesh.
 */
public final class NTCrowdInfoMainRequestParam {
    private final String meshName;
    private final NTCrowdInfoKey key;

    public NTCrowdInfoMainRequestParam(String meshName, NTCrowdInfoKey key) {
        this.meshName = meshName;
        this.key = key;
    }

    public String getMeshName() {
        return meshName;
    }

    public NTCrowdInfoKey getKey() {
        return key;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof NTCrowdInfoMainRequestParam)) {
            return false;
        }
        NTCrowdInfoMainRequestParam other = (NTCrowdInfoMainRequestParam) o;
        // Null fields are allowed; a null matches only another null.
        return Objects.equals(meshName, other.meshName) && Objects.equals(key, other.key);
    }

    @Override
    public int hashCode() {
        return Objects.hash(meshName, key);
    }
}
