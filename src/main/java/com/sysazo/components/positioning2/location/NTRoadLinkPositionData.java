/*
 * Immutable record of one matched road-link position: coordinates, heading, altitude, mesh, link
 * and pair-link ids, road classification codes, the matched shape segment, offsets along that
 * shape and along the link, and the lane count. Values reach the private constructor through
 * RoadLinkPositionDataBuilder, whose defaults mark unknown numbers with INVAlID_DATA and unknown
 * classification codes with INVAlID_ROAD_LINK_DATA. Classification codes are stored as ints and
 * turned into an enum on each getter call, each enum falling back to a fixed constant when no code
 * matches. Fields marked Expose form the Gson form; the classification, pair link, shape bounds,
 * offsets and lane count are left out of it.
 */
package com.sysazo.components.positioning2.location;

import com.google.gson.annotations.Expose;

/**
 * リンクデータです。
 */
public class NTRoadLinkPositionData {
    /**
     * Default for the classification codes; -1 matches no enum code, so getRoadType,
     * getRawRoadType, getLinkType and getLinkType2 return their fallback UNUSE1 or RAW_UNUSE1 for
     * it.
     */
    public static final int INVAlID_ROAD_LINK_DATA = -1;
    /**
     * Default for coordinates, ids, distances and shape bounds; in the long id fields it widens to
     * 2147483647, not to Long.MAX_VALUE.
     */
    public static final int INVAlID_DATA = Integer.MAX_VALUE;


    @Expose
    private final int mLatitude;

    @Expose
    private final int mLongitude;

    @Expose
    private final int mDirection;

    @Expose
    private final int mAltitude;

    //マッチング対象の道路リンクのメッシュId
    @Expose
    private final long mMatchingMeshId;

    //マッチング対象の道路リンクID
    @Expose
    private final long mMatchingLinkId;

    //マッチング対象の道路リンクのペアリンクID
    private final long mMatchingPairLinkId;

    //道路種別
    private final int mRoadType;
    //生道路種別
    private final int mRawRoadType;
    //道路種別(リンク種別・対向分離)
    private final int mLinkType;
    //道路種別( 本線・分岐路種別・ＪＣＴ情報 )
    private final int mLinkType2;
    //高速属性
    private final int mLinkTollType;
    //車両限定リンク属性
    private final boolean mLinkCarOnly;

    //マッチング対象の道路形状のインデックス
    @Expose
    private final long mShapeIndex;
    /**
     * Corner coordinates of the matched shape segment, Integer.MAX_VALUE when unknown.
     */
    private final int mShapeStartLatitude;
    private final int mShapeStartLongitude;
    private final int mShapeEndLatitude;
    private final int mShapeEndLongitude;
    /**
     * Four separate offsets: the two Shape values are measured within the matched shape segment,
     * the two RoadLink values within the whole link, and all default to Integer.MAX_VALUE.
     */
    private final int mDistFromShapeStartNode;
    private final int mDistToShapeEndNode;
    private final int mDistFromRoadLinkStartNode;
    private final int mDistToRoadLinkEndNode;

    //車線数　0：不明
    private final int mLaneNum;

    /**
     * デフォルトコンストラクタです。
     */
    public NTRoadLinkPositionData() {
        // With an untouched builder every field takes its default, giving coordinates and ids of
        // INVAlID_DATA, classification codes of -1, toll type ORDINARY and a lane count of 0.
        this(new RoadLinkPositionDataBuilder());
    }

    /**
     * Copies every builder value into a final field, so the instance cannot change afterward.
     */
    private NTRoadLinkPositionData(RoadLinkPositionDataBuilder builder) {
        mLatitude = builder.latitude;
        mLongitude = builder.longitude;
        mDirection = builder.direction;
        mAltitude = builder.altitude;
        mMatchingMeshId = builder.meshId;
        mMatchingLinkId = builder.linkId;
        mMatchingPairLinkId = builder.pairLinkId;
        mRoadType = builder.roadType;
        mRawRoadType = builder.rawRoadType;
        mLinkType = builder.linkType;
        mLinkType2 = builder.linkType2;
        mLinkTollType = builder.linkTollType;
        mLinkCarOnly = builder.linkCarOnly;
        mShapeIndex = builder.shapeIndex;
        mShapeStartLatitude = builder.shapeStartLatitude;
        mShapeStartLongitude = builder.shapeStartLongitude;
        mShapeEndLatitude = builder.shapeEndLatitude;
        mShapeEndLongitude = builder.shapeEndLongitude;
        mDistFromShapeStartNode = builder.distFromShapeStartNode;
        mDistToShapeEndNode = builder.distToShapeEndNode;
        mDistFromRoadLinkStartNode = builder.distFromRoadLinkStartNode;
        mDistToRoadLinkEndNode = builder.distToRoadLinkEndNode;
        mLaneNum = builder.laneNum;
    }

    /**
     * 高度を取得。
     *
     * @return 高度
     */
    public int getAltitude() {
        return mAltitude;
    }

    /**
     * 方向を取得。
     *
     * @return 方向
     */
    public int getDirection() {
        return mDirection;
    }

    /**
     * 道路形状のリンクの始点からのオフセット距離を取得。
     *
     * @return 距離
     */
    public int getDistFromRoadLinkStartNode() {
        return mDistFromRoadLinkStartNode;
    }

    /**
     * 道路形状の始点からのオフセット距離を取得。
     *
     * @return 距離
     */
    public int getDistFromShapeStartNode() {
        return mDistFromShapeStartNode;
    }

    /**
     * 道路形状のリンクの終点からのオフセット距離を取得。
     *
     * @return 距離
     */
    public int getDistToRoadLinkEndNode() {
        return mDistToRoadLinkEndNode;
    }

    /**
     * 道路形状の終点からのオフセット距離を取得。
     *
     * @return 距離
     */
    public int getDistToShapeEndNode() {
        return mDistToShapeEndNode;
    }

    /**
     * 道路の車線数を取得。
     *
     * @return 車線数　0：不明
     */
    public int getLaneNum() {
        return mLaneNum;
    }

    /**
     * 緯度を取得。
     *
     * @return 緯度[ミリ秒]
     */
    public int getLatitudeMs() {
        return mLatitude;
    }

    /**
     * マッチング対象の道路リンクID
     *
     * @return マッチング対象の道路リンクID
     */
    public long getLinkId() {
        return mMatchingLinkId;
    }

    /**
     * 高速属性を取得。
     *
     * @return 高速属性
     * @see LinkTollType
     */
    public LinkTollType getLinkTollType() {
        // Decoded on each call; a code outside 0..3 yields ORDINARY, which is also the builder
        // default.
        return LinkTollType.fromCode(mLinkTollType);
    }

    /**
     * 道路種別(リンク種別・対向分離)を取得。
     *
     * @return 道路種別(リンク種別・対向分離)
     */
    public LinkType getLinkType() {
        // Codes outside 0..15, including the -1 default, yield UNUSE1.
        return LinkType.fromCode(mLinkType);
    }

    /**
     * 道路種別( 本線・分岐路種別・ＪＣＴ情報 )を取得。
     *
     * @return 道路種別( 本線・分岐路種別・ＪＣＴ情報 )
     */
    public LinkStructure getLinkType2() {
        // Only codes 0..7 are defined; any other, such as -1, becomes UNUSE1.
        return LinkStructure.fromCode(mLinkType2);
    }

    /**
     * 経度を取得。
     *
     * @return 経度[ミリ秒]
     */
    public int getLongitudeMs() {
        return mLongitude;
    }

    /**
     * マッチング対象の道路リンクのメッシュID
     *
     * @return マッチング対象の道路リンクのメッシュID
     */
    public long getMeshId() {
        return mMatchingMeshId;
    }

    /**
     * マッチング対象の道路リンクのペアリンクID
     *
     * @return マッチング対象の道路リンクのペアリンクID
     */
    public long getPairLinkId() {
        return mMatchingPairLinkId;
    }

    /**
     * 生道路種別コードです。
     *
     * @return 生道路種別コード
     */
    public RawRoadType getRawRoadType() {
        // Codes 0..9 map directly; any other yields RAW_UNUSE1.
        return RawRoadType.fromCode(mRawRoadType);
    }

    /**
     * 道路種別を取得。
     *
     * @return 道路種別
     * @see ROAD_TYPE
     */
    public ROAD_TYPE getRoadType() {
        // ROAD_TYPE.from is private to the nested enum but reachable here because the outer class
        // can access its nested members; unknown codes give UNUSE1.
        return ROAD_TYPE.from(mRoadType);
    }

    /**
     * 道路形状の終点の緯度を取得。
     *
     * @return 道路形状の終点の緯度
     */
    public int getShapeEndLatitude() {
        return mShapeEndLatitude;
    }

    /**
     * 道路形状の終点の経度を取得。
     *
     * @return 道路形状の終点の経度
     */
    public int getShapeEndLongitude() {
        return mShapeEndLongitude;
    }

    /**
     * マッチング対象の道路形状のインデックス
     *
     * @return マッチング対象の道路形状のインデックス
     */
    public long getShapeIndex() {
        return mShapeIndex;
    }

    /**
     * 道路形状の始点の緯度を取得。
     *
     * @return 道路形状の始点の緯度
     */
    public int getShapeStartLatitude() {
        return mShapeStartLatitude;
    }

    /**
     * 道路形状の始点の経度を取得。
     *
     * @return 道路形状の始点の経度
     */
    public int getShapeStartLongitude() {
        return mShapeStartLongitude;
    }

    /**
     * 車両限定リンク属性を取得。
     *
     * @return 車両限定リンク属性
     */
    public boolean isLinkCarOnly() {
        return mLinkCarOnly;
    }

    /**
     * 道路種別
     */
    public enum ROAD_TYPE {
        /**
         * Codes run 0..15, and each VALUE equals the constant's position; unlike RawRoadType, code
         * 7 here is UPGRADE and 8 is FERRY, so raw and processed codes cannot be swapped.
         */
        UNUSE1(0),
        NATIONAL_EXPRESSWAY(1),
        URBAN_EXPRESSWAY(2),
        NATIONAL(3),
        LOCAL_MAIN(4),
        UPGRADE_OVER_NWLV3(5),
        PREFECTURE(6),
        UPGRADE(7),
        FERRY(8),
        UPGRADE_VICS(9),
        GENERAL_MAIN(10),
        GENERAL(11),
        DETAIL(12),
        UNUSE2(13),
        UNSUPPORT(14),
        UNUSE3(15);
        /**
         * Numeric code matched by from; NTRouteMatchResult uses UNUSE1's VALUE as its default road
         * category.
         */
        public final int VALUE;

        ROAD_TYPE(final int code) {
            VALUE = code;
        }

        /**
         * Linear scan over the 16 constants: from(11) returns GENERAL, while from(-1) returns
         * UNUSE1, so code 0 and an unknown code cannot be told apart.
         */
        private static ROAD_TYPE from(final int target) {
            for (ROAD_TYPE value : ROAD_TYPE.values()) {
                if (target == value.VALUE) {
                    return value;
                }
            }
            return ROAD_TYPE.UNUSE1;
        }
    }

    /**
     * 生の道路種別
     */
    public enum RawRoadType {
        /*0:未使用*/
        RAW_UNUSE1(0),
        /*1:高速国道*/
        RAW_NATIONAL_EXPRESSWAY(1),
        /*2:都市高速*/
        RAW_URBAN_EXPRESSWAY(2),
        /*3:一般国道*/
        RAW_NATIONAL(3),
        /*4:地方本線*/
        RAW_LOCAL_MAIN(4),
        /*5:NW3昇格*/
        RAW_UPGRADE_OVER_NWLV3(5),
        /*6:都道府県道*/
        RAW_PREFECTURE(6),
        /*7:一般本線*/
        RAW_GENERAL_MAIN(7),
        /*8:未使用*/
        RAW_UNUSE2(8),
        /*9:未対応*/
        RAW_UNSUPPORT(9);

        public final int code;

        RawRoadType(int code) {
            this.code = code;
        }

        /**
         * Same lookup pattern as ROAD_TYPE.from: fromCode(7) gives RAW_GENERAL_MAIN, and
         * fromCode(12) finds no match and gives RAW_UNUSE1.
         */
        private static RawRoadType fromCode(int code) {
            for (RawRoadType type : RawRoadType.values()) {
                if (code == type.code) {
                    return type;
                }
            }
            return RAW_UNUSE1;
        }
    }

    /**
     * 道路種別(リンク種別・対向分離)
     */
    public enum LinkType {
        /*0：未使用1*/
        UNUSE1(0),
        /*1：本線非分離*/
        MAIN_ROAD_UNDIVIDED(1),
        /*2：本線分離*/
        MAIN_ROAD_DIVIDED(2),
        /*3：本線間連絡路*/
        CONNECT_MAIN_TO_MAIN(3),
        /*4：ＪＣＴ*/
        INTERSECTION(4),
        /*5：連絡路*/
        CONNECT_RAMP(5),
        /*6：本線側道*/
        SIDE_ROAD_MAIN(6),
        /*7：ＳＡＰＡ側道*/
        SIDE_ROAD_SAPA(7),
        /*8：環状交差点*/
        ROTARY(8),
        /*9 : 未使用2 */
        UNUSE2(9),
        /*10: その他 */
        OTHER(10),
        /*11:スマートＩＣ */
        SMART_IC(11),
        /*12 : 未使用3 */
        UNUSE3(12),
        /*13 : 未使用4 */
        UNUSE4(13),
        /*14 : 未使用5 */
        UNUSE5(14),
        /*15 : 未使用6 */
        UNUSE6(15);

        public final int code;

        LinkType(int code) {
            this.code = code;
        }

        /**
         * Falls back to UNUSE1: fromCode(11) returns SMART_IC, while fromCode(16) returns UNUSE1.
         */
        private static LinkType fromCode(int code) {
            for (LinkType type : LinkType.values()) {
                if (code == type.code) {
                    return type;
                }
            }
            return UNUSE1;
        }
    }

    /**
     * 道路種別( 本線・分岐路種別・ＪＣＴ情報 )
     */
    public enum LinkStructure {
        /*0:未使用1*/
        UNUSE1(0),
        /*1:本線上*/
        MAIN(1),
        /*2:高架上*/
        OVERPASS(2),
        /*3:未使用2*/
        UNUSE2(3),
        /*4:ﾄﾝﾈﾙ*/
        TUNNEL(4),
        /*5:未使用3*/
        UNUSE3(5),
        /*6:未使用4*/
        UNUSE4(6),
        /*7:未使用5*/
        UNUSE5(7),
        /**
         * The lone semicolon ends the constant list so the field and constructor can follow.
         */
        ;

        public final int code;

        LinkStructure(int code) {
            this.code = code;
        }

        /**
         * Codes 0..7 only: fromCode(4) gives TUNNEL, and fromCode(8) gives UNUSE1.
         */
        private static LinkStructure fromCode(int code) {
            for (LinkStructure type : LinkStructure.values()) {
                if (code == type.code) {
                    return type;
                }
            }
            return UNUSE1;
        }
    }

    /**
     * 高速属性
     */
    public enum LinkTollType {
        /*0 : 一般道*/
        ORDINARY(0),
        /*1 : 高速道*/
        EXPRESSWAY(1),
        /*2 : 一般有料道*/
        ORDINARY_TOLL(2),
        /*3 : 未使用*/
        UNUSE(3);

        public final int code;

        LinkTollType(int code) {
            this.code = code;
        }

        /**
         * Unlike the other lookups, the fallback is ORDINARY, a meaningful value, so an unknown
         * code reads as an ordinary road.
         */
        private static LinkTollType fromCode(int code) {
            for (LinkTollType type : LinkTollType.values()) {
                if (code == type.code) {
                    return type;
                }
            }
            return ORDINARY;
        }
    }

    /**
     * ビルダークラスです。
     */
    public static class RoadLinkPositionDataBuilder {
        /**
         * Position, heading, altitude, ids, shape index, shape bounds and offsets start at
         * INVAlID_DATA; the four classification codes start at INVAlID_ROAD_LINK_DATA.
         */
        private int latitude = INVAlID_DATA;
        private int longitude = INVAlID_DATA;
        private int direction = INVAlID_DATA;
        private int altitude = INVAlID_DATA;
        private long meshId = INVAlID_DATA;
        private long linkId = INVAlID_DATA;
        private long pairLinkId = INVAlID_DATA;
        private int roadType = INVAlID_ROAD_LINK_DATA;
        private int rawRoadType = INVAlID_ROAD_LINK_DATA;
        private int linkType = INVAlID_ROAD_LINK_DATA;
        private int linkType2 = INVAlID_ROAD_LINK_DATA;
        /**
         * The toll type starts at a real code, ORDINARY's 0, not at the -1 marker.
         */
        private int linkTollType = NTRoadLinkPositionData.LinkTollType.ORDINARY.code;
        private boolean linkCarOnly = false;
        private long shapeIndex = INVAlID_DATA;
        private int shapeStartLatitude = INVAlID_DATA;
        private int shapeStartLongitude = INVAlID_DATA;
        private int shapeEndLatitude = INVAlID_DATA;
        private int shapeEndLongitude = INVAlID_DATA;
        private int distFromShapeStartNode = INVAlID_DATA;
        private int distToShapeEndNode = INVAlID_DATA;
        private int distFromRoadLinkStartNode = INVAlID_DATA;
        private int distToRoadLinkEndNode = INVAlID_DATA;
        /**
         * 0 stands for an unknown lane count here, not INVAlID_DATA.
         */
        private int laneNum = 0;
    }
}
