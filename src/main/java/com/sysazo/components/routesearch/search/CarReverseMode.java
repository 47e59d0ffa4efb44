/*
 * Reverse-mode choices for a car route search, each carrying the integer code returned through
 * NTRouteSection.ValueCode: NONE 0, SAME 1, REVERSE 2.
 */
package com.sysazo.components.routesearch.search;

/**
 * 経路探索リバースモードに指定できる項目
 */
public enum CarReverseMode implements NTRouteSection.ValueCode {
    /**
     * なし.
     */
    NONE(0),

    /**
     * 通常経路探索.
     */
    SAME(1),

    /**
     * 探索リバース.
     */
    REVERSE(2);

    private final int value;

    CarReverseMode(int value) {
        this.value = value;
    }

    /**
     * 内部用数値型を取得する.
     *
     * @return 内部用数値型
     */
    @Override
    public int getValue() {
        return value;
    }
}
