package com.sysazo.components.navi.navigation;

/**
 * 一般用ガイド対象ポイント種別
 */
public enum GuidancePointType {

    //注意ポイント
    ACCIDENT_POINT(301), // 事故多発地帯
    REVERSE_RUN(302), //　ルートと逆走する経路
    EXPRESSWAY_RECOMMENDED_LANE(303), // 高速道路推奨レーン
    RECOMMENDED_LANE_ADD_TRAFFIC_CONSIDERATION(304), // レーン推奨(渋滞考慮)
    LANDMARK(305), // ランドマーク
    ENTRY_ROAD_NAME(306), // 進入路名称
    TURN_ATTENTION(307), // ターンアテンション
    GENERAL_DIRECTION_INFORMATION(310), // 総合的な方面案内を表示する拡大看板
    TRAFFIC_LIGHT(311), // 信号機

    //注意ポイント(ページ2)
    SPEED_CAMERA(401),
    SCENIC(402),
    ORDINARY_TURN_ONLY_LANE(403), // 一般道左折のみレーン
    MERGE_POINT(404), // ジャンクションマージポイント
    TRAFFIC_JAM(405), // 渋滞ポイント
    REGULATION(406), // 交通規制
    FLOOD(407), // 冠水
    ZONE30(408), // ゾーン30
    /**
     * 鉄道踏み切り
     */
    RAILWAY_CROSSING(409),
    /**
     * 取り締まりポイント
     */
    POLICE_TRAP(410),

    /**
     * The numbering skips 411, and 308 and 309 earlier. The values are fixed numbers rather than
     * ordinal positions, so reordering the constants leaves them unchanged.
     */
    MERGE_POINT_WITH_ATTENTION(412), //注意つき合流点 // 車線変更の注意を喚起する合流点アイコン用
    ADVERTISEMENT_HIGHWAY_CONSTRUCTION(413), //高速増設レーン付加 // 広告、高速道路工事のみに使用されるアイコン
    RESTRICTION_FOLLOW_ROAD(414), //追従制限付加
    HIGHWAY_LANE_DECREASE(415), //高速レーン減少
    STOP_LINE(416), //一時停止
    NARROW_ATTENTION(417), //道幅狭注意
    ONCOMING_ATTENTION(418), //向かってくる車注意
    HEIGHT_ATTENTION(419), //高さ制限
    CURVE_ATTENTION(420), //カーブ注意
    SAG_ATTENTION(421), //サグ注意
    TUNNEL_BRANCH(422), // 分岐案内付きトンネル番号

    //ガイド種別
    WALK_STEP(701), //階段
    WALK_SLOPE(702), //坂道

    //歩行者用ガイド種別
    WALK_SIGNAL(601); //信号機

    private final int value;

    /**
     * value is the numeric point kind. Per the group comments, the 300s and 400s are caution
     * points, 601 is for pedestrians, and the 700s are guide kinds.
     */
    private GuidancePointType(int value) {
        this.value = value;
    }

    /**
     * This is package-private, so only classes in this package can read the number.
     */
    int getValue() {
        return value;
    }
}
