package com.sysazo.components.map3.options.access.loader.common.value.trafficfine;

/**
 * The fine traffic meta information: the serial of the data now served.
 */
public final class NTTrafficFineMetaInfo {
    private final String serial;

    public NTTrafficFineMetaInfo(String serial) {
        this.serial = serial;
    }

    public String getSerial() {
        return serial;
    }
}
