package com.sysazo.components.map3.options.access.loader.common.value.customizedrouteshape;

/**
 * The meta information: the serial of the data served now.
 */
public final class NTCustomizedRouteShapeMetaInfo {
    private final String serial;

    public NTCustomizedRouteShapeMetaInfo(String serial) {
        this.serial = serial;
    }

    public String getSerial() {
        return serial;
    }
}
