/*
 * Transport modes with integer codes, which fromValue looks up by scanning each constant.
 */
package com.sysazo.components.routesearch.search;

public enum TransportMode {
    CAR(1),
    WALK(2),
    BICYCLE(4),
    PUBLIC_TRANSPORT(128),
    ALL(255);

    private final int value;

    TransportMode(int value) {
        this.value = value;
    }

    /**
     * Unknown codes fall back to CAR, not to an undefined value: 3 returns CAR, just as 1 does.
     */
    public static TransportMode fromValue(int value) {
        for (TransportMode transportMode : values()) {
            if (value == transportMode.value) {
                return transportMode;
            }
        }
        return CAR;
    }

    public int getValue() {
        return this.value;
    }
}
