/*
 * Enumerates whether shade is considered. Each constant carries the integer code returned by
 * getValue, and fromValue maps a code back by linear search.
 */
package com.sysazo.components.routesearch.search;

/**
 * 日陰考慮の種別定義.
 */
public enum ShadeType implements NTRouteSection.ValueCode {

    NONE(0),
    SHADE(1);

    private final int value;

    /**
     * コンストラクタ.
     *
     * @param value 値
     */
    private ShadeType(int value) {
        this.value = value;
    }

    /**
     * 値からShadeTypeを生成.
     *
     * @param value 値
     * @return 生成したShadeType
     */
    public static ShadeType fromValue(int value) {
        for (ShadeType val : ShadeType.values()) {
            if (value == val.value) {
                return val;
            }
        }
        // Unknown codes fall back to NONE; for example, fromValue(7) returns NONE.
        return NONE;
    }

    @Override
    public int getValue() {
        return value;
    }
}
