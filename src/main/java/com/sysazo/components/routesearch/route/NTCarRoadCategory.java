/*
 * Road categories with the numbers that stand for them; getName maps a number back to its category
 * by a linear search.
 */
package com.sysazo.components.routesearch.route;

/**
 * 車の道路種別
 */
public enum NTCarRoadCategory {
    EMPTY(-1),
    NONE(0),
    EXPRESS(1),
    ORDINARY_UNWARRANTED(2),
    FERRY(3);

    private final int mValue;

    NTCarRoadCategory(int value) {
        mValue = value;
    }

    public int getValue() {
        return mValue;
    }

    /**
     * 値から道路種別を取得する. 該当しない値は NONE.
     */
    public static NTCarRoadCategory getName(int value) {
        // Scans values() in declaration order, e.g. 3 gives FERRY, -1 gives EMPTY, and 7 falls
        // through to NONE.
        for (NTCarRoadCategory category : values()) {
            if (category.mValue == value) {
                return category;
            }
        }
        return NONE;
    }
}
