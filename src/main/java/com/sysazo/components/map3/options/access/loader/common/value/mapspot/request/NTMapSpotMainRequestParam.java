/*
 * Identifies a map spot request by mesh name, category key and scale. All three feed equals and
 * hashCode, so the same mesh and category at scale 10 and at scale 12 are two different requests;
 * only a match on all three is the same one.
 */
package com.sysazo.components.map3.options.access.loader.common.value.mapspot.request;

import com.sysazo.components.map3.options.access.loader.common.value.mapspot.NTMapSpotKey;

import java.util.Objects;

/**
 * A request for the map spots of one mesh, at the mesh's scale.
 */
public final class NTMapSpotMainRequestParam {
    private final String meshName;
    private final NTMapSpotKey key;
    private final int scale;

    public NTMapSpotMainRequestParam(String meshName, NTMapSpotKey key, int scale) {
        this.meshName = meshName;
        this.key = key;
        this.scale = scale;
    }

    public String getMeshName() {
        return meshName;
    }

    public NTMapSpotKey getKey() {
        return key;
    }

    public int getScale() {
        return scale;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof NTMapSpotMainRequestParam)) {
            return false;
        }
        NTMapSpotMainRequestParam other = (NTMapSpotMainRequestParam) o;
        // Mesh name and key may be null; scale compares as a plain int.
        return Objects.equals(meshName, other.meshName) && Objects.equals(key, other.key) && scale == other.scale;
    }

    @Override
    public int hashCode() {
        return Objects.hash(meshName, key, scale);
    }
}
