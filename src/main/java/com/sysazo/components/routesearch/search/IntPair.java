/*
 * Immutable, serializable pair of two ints, set once in the constructor and read through getFirst
 * and getSecond.
 */
package com.sysazo.components.routesearch.search;

import java.io.Serializable;

public final class IntPair implements Serializable {
    private final int first;
    private final int second;

    public IntPair(int first, int second) {
        this.first = first;
        this.second = second;
    }

    public int getSecond() {
        return second;
    }

    public int getFirst() {
        return first;
    }
}
