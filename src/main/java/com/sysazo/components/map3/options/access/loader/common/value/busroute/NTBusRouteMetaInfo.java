package com.sysazo.components.map3.options.access.loader.common.value.busroute;

/**
 * The meta information: the serial of the data served now.
 */
public final class NTBusRouteMetaInfo {
    private final String serial;

    public NTBusRouteMetaInfo(String serial) {
        this.serial = serial;
    }

    public String getSerial() {
        return serial;
    }
}
