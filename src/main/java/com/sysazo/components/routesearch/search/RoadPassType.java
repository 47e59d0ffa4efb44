/*
 * Road pass kinds mapped to integer codes through NTRouteSection.ValueCode: NONE 0, PASSED_ROAD 1,
 * HIGHWAY_ENTRANCE 2.
 */
package com.sysazo.components.routesearch.search;

public enum RoadPassType implements NTRouteSection.ValueCode {
    /**
     * None
     */
    NONE(0),
    /**
     * 通過道路
     */
    PASSED_ROAD(1),
    /**
     * 乗り降り以外の高速道路入口
     */
    HIGHWAY_ENTRANCE(2);

    private final int value;

    RoadPassType(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }
}
