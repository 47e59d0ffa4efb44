package com.sysazo.components.map3.options.access.loader.common.value.soldavo;

/**
 * The regulation meta information: the serial of the data now served, and whether it was read
 * from the local store rather than from the server.
 */
public final class NTSoldaVoMetaInfo {
    private final String serial;
    private final boolean localMetaInfo;

    public NTSoldaVoMetaInfo(String serial, boolean localMetaInfo) {
        this.serial = serial;
        this.localMetaInfo = localMetaInfo;
    }

    public String getSerial() {
        return serial;
    }

    public boolean isLocalMetaInfo() {
        return localMetaInfo;
    }
}
