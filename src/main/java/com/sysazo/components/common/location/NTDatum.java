package com.sysazo.components.common.location;

/**
 * Geodetic datum of a location: the Tokyo datum or WGS84.
 */
public enum NTDatum {
    TOKYO(0),
    WGS84(1);

    private final int value;

    NTDatum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
