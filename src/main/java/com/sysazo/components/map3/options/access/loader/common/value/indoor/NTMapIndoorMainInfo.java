package com.sysazo.components.map3.options.access.loader.common.value.indoor;

/**
 * The indoor data of one mesh, in the vertex format the mesh loader takes.
 */
public final class NTMapIndoorMainInfo {

    private final byte[] vFormat;

    public NTMapIndoorMainInfo(byte[] vFormat) {
        this.vFormat = vFormat;
    }

    public byte[] getVFormat() {
        return vFormat;
    }
}
