/*
 * Travel modes with integer codes 0 to 4; fromCode maps a code back and returns UNKNOWN for any
 * unmatched code, such as 7.
 */
package com.sysazo.components.positioning2.location;

public enum TravelMode {
    UNKNOWN(0),
    CAR(1),
    WALK(2),
    BICYCLE(3),
    BIKE(4);

    public final int code;

    TravelMode(int code) {
        this.code = code;
    }

    public static TravelMode fromCode(int transportType) {
        for (TravelMode tm : values()) {
            if (tm.code == transportType) {
                return tm;
            }
        }
        return UNKNOWN;
    }
}
