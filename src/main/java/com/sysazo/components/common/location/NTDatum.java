package com.sysazo.components.common.location;

/**
 * Geodetic datum of a location: the Tokyo datum or WGS84.
 */
public enum NTDatum {
    TOKYO,
    WGS84
}
