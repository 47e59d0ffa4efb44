/*
 * Names three reverse-search modes, each carrying an int code from 0 to 2 that is exposed through
 * the NTRouteSection.ValueCode interface.
 */
package com.sysazo.components.routesearch.search;

/**
 * 経路探索を逆から行うモード指定を表す列挙型.
 */
public enum ReverseMode implements NTRouteSection.ValueCode {
    /**
     * 逆から探索を行わない.
     */
    NONE(0),
    /**
     * 同じ時刻から逆に探索を行う.
     */
    SAME(1),
    /**
     * 時刻を調整して逆から探索を行う.
     */
    REVERSE(2);

    private final int value;

    ReverseMode(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }

}
