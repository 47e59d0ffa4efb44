/*
 * Lists route-guidance events, each with a numeric value and one or more int codes given as
 * varargs. START carries two codes, and ARRIVAL and ARRIVAL_INDOOR carry three each. REROUTE and
 * UPDATE_ROUTE share the same code.
 */
package com.sysazo.components.navi.navigation;

/**
 * ルート案内のイベント
 */
public enum GuidanceEvent {

    // 通知音
    NOTIFICATION_SOUND(10, -1895825408),

    // ルートステータスの変化系(ガイド開始、到着、アウトオブルートなど)
    STOPPING(11, -2113926862),
    START(20, -2113929216,
            -2113928960),
    ARRIVAL(21, -2113928448,
            -2113927936,
            -2113927935),
    ARRIVAL_INDOOR(22, -2113928363,
            -2113927168,
            -2113927919),
    OFF_ROUTE(30, -2113927680),
    BACK_TO_ROUTE(31, -2113927679),
    REROUTE(40, -2113927421),
    FIND_ROUTE(41, -2113927422),
    UPDATE_ROUTE(42, -2113927421),

    // バックグラウンド時の通知用にカバーする関係
    BG_CONTINUE(50, -2113926912),
    BG_END(51, -2113926896),
    BG_END_AFTER_5MIN(52, -2113926880),
    BG_CHANGE_ROAD_NORMAL(53, -2113926864),
    BG_CHANGE_ROAD_HIGHWAY(54, -2113926863);

    private final int value;
    private final int[] codes;

    private GuidanceEvent(int value, int... codes) {
        this.value = value;
        // The varargs array is stored as given, and getCodes returns that same array.
        this.codes = codes;
    }

    int getValue() {
        return value;
    }

    int[] getCodes() {
        return codes;
    }
}
