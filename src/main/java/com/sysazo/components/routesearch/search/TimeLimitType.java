/*
 * Time limit choice whose code is the limit in minutes: 120 for MINUTES_120 and 0 for NONE.
 */
package com.sysazo.components.routesearch.search;

/**
 * 時間制限種別.
 */
public enum TimeLimitType implements NTRouteSection.ValueCode {
    /**
     * なし.
     */
    NONE(0),

    /**
     * 120分指定.
     */
    MINUTES_120(120);

    private final int value;

    TimeLimitType(int value) {
        this.value = value;
    }

    /**
     * 内部用数値型を取得する.
     *
     * @return 値
     */
    @Override
    public int getValue() {
        return value;
    }
}
