/*
 * Identifies one bus route request by mesh name plus bus route key. Both fields feed equals and
 * hashCode, so two params for the same mesh with the same course types are one request in a hash
 * map or set.
 */
package com.sysazo.components.map3.options.access.loader.common.value.busroute.request;

import com.sysazo.components.map3.options.access.loader.common.value.busroute.NTBusRouteKey;

import java.util.Objects;

/**
 * A request for the bus routes of one mesh.
 */
public final class NTBusRouteMainRequestParam {
    private final String meshName;
    private final NTBusRouteKey key;

    public NTBusRouteMainRequestParam(String meshName, NTBusRouteKey key) {
        this.meshName = meshName;
        this.key = key;
    }

    public String getMeshName() {
        return meshName;
    }

    public NTBusRouteKey getKey() {
        return key;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof NTBusRouteMainRequestParam)) {
            return false;
        }
        NTBusRouteMainRequestParam other = (NTBusRouteMainRequestParam) o;
        // Objects.equals lets either field be null; a null mesh name matches only another null.
        return Objects.equals(meshName, other.meshName) && Objects.equals(key, other.key);
    }

    @Override
    public int hashCode() {
        return Objects.hash(meshName, key);
    }
}
