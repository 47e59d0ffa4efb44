package com.sysazo.components.map3.options.access.loader.common.value.indoor;

/**
 * The meta information: the serial of the data served now.
 */
public final class NTMapIndoorMetaInfo {
    private final String serial;

    public NTMapIndoorMetaInfo(String serial) {
        this.serial = serial;
    }

    public String getSerial() {
        return serial;
    }
}
