package com.sysazo.components.routesearch.search;

/**
 * 探索種別の列挙型。自転車向け。
 *  0:推奨 1:距離 2:大通り優先  3:裏道優先 4:坂道回避 5:平坦優先
 */
public enum CyclingPriorityType implements NTRouteSection.ValueCode {
    /**
     * These numbers are what getValue sends and what fromValue matches, so they must stay unique.
     */
    RECOMMEND(0),
    DISTANCE(1),
    AVENUE(2),
    ALLEY(3),
    SLOPE(4),
    FLAT(5);

    private final int value;

    /**
     * コンストラクタ.
     * @param value 値
     */
    private CyclingPriorityType(int value) {
        this.value = value;
    }

    /**
     * 値を生成.
     * @param value 値
     * @return 値に紐づく自転車向け探索条件
     */
    public static CyclingPriorityType fromValue(int value) {
        for (CyclingPriorityType type : CyclingPriorityType.values()) {
            if (value == type.value) {
                return type;
            }
        }
        // An unmatched value yields DISTANCE, not RECOMMEND, even though RECOMMEND holds 0.
        return DISTANCE;
    }

    @Override
    public int getValue() {
        return value;
    }

}
