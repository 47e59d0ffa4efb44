/*
 * Identifies a request for the customized routes crossing one mesh by the mesh name alone; equal
 * names, or two nulls, make equal params with equal hash codes, so one mesh maps to one request.
 */
package com.sysazo.components.map3.options.access.loader.common.value.customizedrouteinfo.request;

import java.util.Objects;

/**
 * A request for the customized routes of one mesh.
 */
public final class NTCustomizedRouteInfoMainRequestParam {
    private final String meshName;

    public NTCustomizedRouteInfoMainRequestParam(String meshName) {
        this.meshName = meshName;
    }

    public String getMeshName() {
        return meshName;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof NTCustomizedRouteInfoMainRequestParam)) {
            return false;
        }
        NTCustomizedRouteInfoMainRequestParam other = (NTCustomizedRouteInfoMainRequestParam) o;
        return Objects.equals(meshName, other.meshName);
    }

    @Override
    public int hashCode() {
        return Objects.hash(meshName);
    }
}
