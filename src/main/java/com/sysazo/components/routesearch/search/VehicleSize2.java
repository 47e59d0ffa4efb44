package com.sysazo.components.routesearch.search;

/**
 * Codes are not contiguous. MOPED and MOTORCYCLE use 99 and 100.
 */
public enum VehicleSize2 implements NTRouteSection.ValueCode {
    UNDEF(0),
    LIGHT(1),
    STANDARD(2),
    MIDDLE(3),
    LARGE(4),
    SUPER_LARGE(5),
    MOPED(99),
    MOTORCYCLE(100);

    private final int value;

    VehicleSize2(int value) {
        this.value = value;
    }

    /**
     * Linear scan. Unknown codes, including 6 to 98, map to UNDEF.
     */
    public static VehicleSize2 fromValue(int value) {
        for (VehicleSize2 vehicleSize : values()) {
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
