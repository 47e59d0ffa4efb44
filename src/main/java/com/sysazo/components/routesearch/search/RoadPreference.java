/*
 * Lists road preferences with int codes 0 to 6 and maps a code back to its constant, falling back
 * to DEFAULT.
 */
package com.sysazo.components.routesearch.search;

/**
 * 道路種別選択オプションを表す列挙型.
 */
public enum RoadPreference implements NTRouteSection.ValueCode {
    /** 平坦路優先 */
    FLAT(0),
    /** 距離優先 */
    DISTANCE(1),
    /** 大通り優先 */
    AVENUE(2),
    /** 生活道優先 */
    ALLEY(3),
    /** 坂道優先 */
    SLOPE(4),
    /** サイクリング推奨 */
    CYCLING(5),
    /** 設定無し */
    DEFAULT(6),
    ;

    private int value;

    RoadPreference(int value) {
        this.value = value;
    }

    /**
     * 値を引数として道路種別選択オプションを保持するインスタンスを取得.
     */
    public static RoadPreference fromValue(int value) {
        // Linear scan over values(); a code outside 0 to 6, such as 9 or -1, finds no match and
        // yields DEFAULT rather than null.
        for (RoadPreference constant : values()) {
            if (value == constant.value) {
                return constant;
            }
        }
        return DEFAULT;
    }

    @Override
    public int getValue() {
        return value;
    }

}
