/*
 * Keys a wind request by mesh name and NTWindblowKey, so the same mesh asked for with another
 * range or target time gives a distinct param.
 */
package com.sysazo.components.map3.options.access.loader.common.value.windblow.request;

import com.sysazo.components.map3.options.access.loader.common.value.windblow.NTWindblowKey;

import java.util.Objects;

/**
 * A request for the wind of one mesh.
 */
public final class NTWindblowMainRequestParam {
    private final String meshName;
    private final NTWindblowKey key;

    public NTWindblowMainRequestParam(String meshName, NTWindblowKey key) {
        this.meshName = meshName;
        this.key = key;
    }

    public String getMeshName() {
        return meshName;
    }

    public NTWindblowKey getKey() {
        return key;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof NTWindblowMainRequestParam)) {
            return false;
        }
        NTWindblowMainRequestParam other = (NTWindblowMainRequestParam) o;
        // Both parts compare with Objects.equals, so nulls match only nulls; the key part compares
        // range and target time through NTWindblowKey.equals.
        return Objects.equals(meshName, other.meshName) && Objects.equals(key, other.key);
    }

    @Override
    public int hashCode() {
        // Matches equals, because NTWindblowKey hashes the same two fields it compares.
        return Objects.hash(meshName, key);
    }
}
