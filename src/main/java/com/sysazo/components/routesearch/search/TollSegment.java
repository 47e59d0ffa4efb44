/*
 * Vehicle size classes exposed as integer codes through NTRouteSection.ValueCode; fromValue scans
 * every constant and falls back to UNDEF.
 */
package com.sysazo.components.routesearch.search;

public enum TollSegment implements NTRouteSection.ValueCode {
    UNDEF(0),
    LIGHT(1),
    STANDARD(2),
    MIDDLE(3),
    LARGE(4),
    SUPER_LARGE(5),
    MOPED(99),
    MOTORCYCLE(100);

    private final int value;

    TollSegment(int value) {
        this.value = value;
    }

    /**
     * Example: 4 gives LARGE, while 6 matches nothing and gives UNDEF, the same result as 0.
     */
    public static TollSegment fromValue(int value) {
        for (TollSegment vehicleSize : values()) {
            if (value == vehicleSize.value) {
                return vehicleSize;
            }
        }
        return UNDEF;
    }

    @Override // com.sysazo.components.routesearch.search.NTRouteSection.ValueCode
    public int getValue() {
        return this.value;
    }
}
