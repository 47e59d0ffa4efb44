/*
 * Route condition switch with two codes reported by getValue: NONE is 0 and DEFAULT is 1.
 */
package com.sysazo.components.routesearch.search;

/**
 * 経路条件.
 */
public enum RouteOption implements NTRouteSection.ValueCode {
    /**
     * 指定なし.
     */
    NONE(0),

    /**
     * デフォルトを指定.
     */
    DEFAULT(1);

    private final int value;

    RouteOption(int value) {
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
