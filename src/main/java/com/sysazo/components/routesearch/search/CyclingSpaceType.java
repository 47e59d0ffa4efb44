/*
 * Each space type holds a distinct bit (1, 2 or 4), so any sum identifies its members, e.g. 5 for
 * bicycle lane plus sidewalk.
 */
package com.sysazo.components.routesearch.search;

/**
 * 自転車の走行空間の種別. 探索条件ではフラグの和で送る.
 */
public enum CyclingSpaceType {
    BICYCLE_LANE(1),
    BICYCLE_ROAD(2),
    SIDEWALK(4);

    private final int mFlag;

    CyclingSpaceType(int flag) {
        mFlag = flag;
    }

    public int getFlag() {
        return mFlag;
    }
}
