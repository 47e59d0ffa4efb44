/*
 * Route preferences, each with a fixed integer code reported through NTRouteSection.ValueCode. The
 * codes are not contiguous: 9 and 19 to 98 have no constant, and 99 and 100 sit apart from the
 * rest. fromValue maps a code back to a constant. isStandard splits the basic preferences from the
 * special ones.
 */
package com.sysazo.components.routesearch.search;

/**
 * 経路条件.
 */
public enum RoutePreference implements NTRouteSection.ValueCode {
    /**
     * 推奨（デフォルト）.
     */
    DEFAULT(0),

    /**
     * 無料優先、快適優先.
     */
    FREE(1),
    
    /**
     * 高速優先(一般優先).
     */
    EXPRESS(2),
    
    /**
     * 高速優先(弱).
     */
    EXPRESS_WEAK(3),
    
    /**
     * 距離優先.
     */
    DISTANCE(4),

    /**
     * 距離優先(強).
     */
    DISTANCE_STRONG(5),

    /**
     * エコ&ラク優先.
     */
    ECO(6),

    /**
     * エコ優先、無料優先.
     */
    ECO_FREE(7),

    /**
     * 観光優先.
     */
    SCENIC(8),
    
    /**
     * 無料優先(強).
     */
    FREE_STRONG(10),
    
    /**
     * 渋滞回避.
     */
    AVOID_CONGESTION(11),
    
    /**
     * 事故ポイント回避.
     */
    AVOID_ACCIDENT_POINT(12),

    /**
     * 無料大動脈優先.
     */
    FREE_MAIN_ROAD(13),

    /**
     * 無料距離優先.
     */
    FREE_DISTANCE(14),

    /**
     * 市街地高速経由.
     */
    URBAN_EXPRESS(15),

    /**
     * 市街地高速回避.
     */
    AVOID_URBAN_EXPRESS(16),

    /**
     * おすすめ経路.
     */
    RECOMMEND(17),

    /**
     * Ai経路選択検索.
     */
    AI_ROUTE(18),

    /**
     * Code 99; it is not in the isStandard list, so it counts as a non-standard condition.
     */
    SECOND_DEFAULT(99),

    /**
     * 部分的な代替経路.
     */
    VARIATION_ROUTE(100);


    private final int value;

    RoutePreference(int value) {
        this.value = value;
    }

    /**
     * Linear scan over values(). An unknown code such as 9 or 50 returns DEFAULT rather than null,
     * so a caller cannot tell an unknown code from code 0.
     */
    public static RoutePreference fromValue(int value) {
        for (RoutePreference pref : RoutePreference.values()) {
            if (value == pref.value) return pref;
        }
        return DEFAULT;
    }

    /**
     * 基本条件である確認.
     *
     * @return true:基本条件指定の場合
     */
    public boolean isStandard() {
        // True for fourteen constants. SCENIC, AVOID_CONGESTION, AVOID_ACCIDENT_POINT, AI_ROUTE,
        // SECOND_DEFAULT and VARIATION_ROUTE reach the default branch and give false; a newly
        // added constant also gives false until it is listed here.
        switch (this) {
            case DEFAULT:
            case FREE:
            case EXPRESS:
            case EXPRESS_WEAK:
            case DISTANCE:
            case DISTANCE_STRONG:
            case ECO:
            case ECO_FREE:
            case FREE_STRONG:
            case FREE_MAIN_ROAD:
            case FREE_DISTANCE:
            case URBAN_EXPRESS:
            case AVOID_URBAN_EXPRESS:
            case RECOMMEND:
                return true;
            default:
                return false;
        }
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
