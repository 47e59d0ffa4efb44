/*
 * Identifies a request for one map's indoor data by map name only; equal names, or two nulls, give
 * equal params and equal hash codes.
 */
package com.sysazo.components.map3.options.access.loader.common.value.indoor.request;

import java.util.Objects;

/**
 * A request for the indoor map data of one map.
 */
public final class NTMapIndoorMainRequestParam {
    private final String mapName;

    public NTMapIndoorMainRequestParam(String mapName) {
        this.mapName = mapName;
    }

    public String getMapName() {
        return mapName;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof NTMapIndoorMainRequestParam)) {
            return false;
        }
        NTMapIndoorMainRequestParam other = (NTMapIndoorMainRequestParam) o;
        return Objects.equals(mapName, other.mapName);
    }

    @Override
    public int hashCode() {
        return Objects.hash(mapName);
    }
}
