/*
 * Tyre type codes given by getValue: NONE -1 when not specified, NORMAL 0 without studless tyres,
 * STUDLESS 1 with them.
 */
package com.sysazo.components.routesearch.search;

/**
 * スタット種別.
 */
public enum StudType implements NTRouteSection.ValueCode {
    /**
     * 指定しない.
     */
    NONE(-1),

    /**
     * スタットレスタイヤを外している場合の指定.
     */
    NORMAL(0),

    /**
     * スタットレスタイヤを装着している場合の指定.
     */
    STUDLESS(1);

    private final int value;

    StudType(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }
}
