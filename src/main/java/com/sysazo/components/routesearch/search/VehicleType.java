/*
 * Vehicle categories with fixed integer codes, read through getValue. Codes 12 and 15 to 19 have
 * no constant, and the two-wheelers run from 20 to 23. fromValue maps a code back to a constant.
 */
package com.sysazo.components.routesearch.search;

/**
 * 車種種別.
 */
public enum VehicleType implements NTRouteSection.ValueCode {
    /**
     * 未選択.
     */
    UNDEF(0),

    /**
     * 標準車
     */
    STANDARD(1),
    
    /**
     * 中型車
     */
    MIDDLE(2),
    
    /**
     * 特殊用途自動車
     */
    SPECIAL(3),
    
    /**
     * 大型等特殊車
     */
    LARGE(4),

    /**
     * 標準トラック
     */
    STANDARD_TRUCK(5),

    /**
     * 中型トラック
     */
    MIDDLE_TRUCK(6),

    /**
     * 特殊用途自動車トラック
     */
    SPECIAL_TRUCK(7),

    /**
     * 大型等特殊トラック
     */
    LARGE_TRUCK(8),

    /**
     * 大型/特殊.
     */
    LARGE_SPECIAL(9),

    /**
     * 小/貨特殊.
     */
    SMALL_SPECIAL(10),

    /**
     * 軽車両.
     */
    LIGHT(11),

    /**
     * 準中型車.
     */
    SEMIMIDDLE(13),

    /**
     * 準中型トラック.
     */
    SEMIMIDDLE_TRUCK(14),

    /**
     * 原付二種.
     */
    MOTORIZED_BICYCLE(20),

    /**
     * 小型二輪.
     */
    SMALL_BIKE(21),

    /**
     * 普通二輪.
     */
    STANDARD_BIKE(22),

    /**
     * 大型二輪.
     */
    LARGE_BIKE(23);

    private final int value;

    VehicleType(int value) {
        this.value = value;
    }

    /**
     * Linear search. Any code without a constant, such as 12 or -1, returns UNDEF, the same as
     * code 0, so an unknown code looks like "not selected".
     */
    public static VehicleType fromValue(int value) {
        for (VehicleType type : VehicleType.values()) {
            if (value == type.value) return type;
        }
        return UNDEF;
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
