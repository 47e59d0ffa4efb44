package com.sysazo.components.map3.options.access.loader.common.value.indoor;

/**
 * The indoor meta information: the serial of the data now served.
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
