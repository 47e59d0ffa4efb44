package com.sysazo.components.map3.options.access.loader.common.value.indoor.request;

import java.util.Objects;

/**
 * A request for the indoor data of one mesh.
 */
public final class NTMapIndoorMainRequestParam {

    private final String meshName;

    public NTMapIndoorMainRequestParam(String meshName) {
        this.meshName = meshName;
    }

    public String getMeshName() {
        return meshName;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof NTMapIndoorMainRequestParam && Objects.equals(meshName, ((NTMapIndoorMainRequestParam) o).meshName);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(meshName);
    }
}
