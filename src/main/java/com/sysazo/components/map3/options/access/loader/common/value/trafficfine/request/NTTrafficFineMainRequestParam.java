/*
 * Identifies a fine traffic request by mesh name alone, so two params for the same mesh are equal
 * and hash alike.
 */
package com.sysazo.components.map3.options.access.loader.common.value.trafficfine.request;

import java.util.Objects;

/**
 * A request for the fine traffic of one mesh.
 */
public final class NTTrafficFineMainRequestParam {
    private final String mesh;

    public NTTrafficFineMainRequestParam(String mesh) {
        this.mesh = mesh;
    }

    public String getMesh() {
        return mesh;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof NTTrafficFineMainRequestParam && Objects.equals(mesh, ((NTTrafficFineMainRequestParam) o).mesh);
    }

    @Override
    public int hashCode() {
        // Objects.hashCode gives the mesh string's hash, or 0 when mesh is null.
        return Objects.hashCode(mesh);
    }
}
