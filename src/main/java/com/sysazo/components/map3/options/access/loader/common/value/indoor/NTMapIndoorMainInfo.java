package com.sysazo.components.map3.options.access.loader.common.value.indoor;

/**
 * The indoor map data of one map, in the mesh format the renderer reads.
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
