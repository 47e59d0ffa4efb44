package com.sysazo.components.common.location;

/**
 * 測地系
 */
public enum NTDatum {
    TOKYO,
    WGS84
}
