/*
 * Studless tyre mounting states with the integer codes given by getValue: NONE is -1, UNMOUNTED 0
 * and MOUNTED 1.
 */
package com.sysazo.components.routesearch.search;

/**
 * スタッドレスタイヤの装着状態.
 */
public enum MountState implements NTRouteSection.ValueCode {
    /**
     * 指定しない.
     */
    NONE(-1),

    /**
     * 外している.
     */
    UNMOUNTED(0),

    /**
     * 装着している.
     */
    MOUNTED(1);

    private final int value;

    MountState(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }
}
