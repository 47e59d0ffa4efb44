/*
 * Two vehicle size codes reported through NTRouteSection.ValueCode: DEFAULT 0 and LARGECAR 1.
 */
package com.sysazo.components.routesearch.search;

public enum VehicleSize implements NTRouteSection.ValueCode {
    DEFAULT(0),
    LARGECAR(1);

    private final int value;

    VehicleSize(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return this.value;
    }
}
