/*
 * Holds one map-matching result for the current position against a searched route: route id,
 * on-route state, position within the route, link, matched coordinates and several flags. A
 * matcher fills it through the setters, and consumers read it through the getters. getOnRouteState
 * turns the stored integer into an OnRouteState value, and toString writes the fields as one
 * comma-separated line. isSameRouteMatchSearchResult checks whether this result belongs to the
 * route currently held in a RouteResultHolder.
 */
package com.sysazo.components.positioning.location;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.routesearch.route.RouteResultHolder;

/**
 * ルートサーチ結果とGPS測位結果のマップマッチ結果を保持するクラス。<br/>
 * 現在地のオンルート状態を返します。<br/>
 */
public class NTRouteMatchResult {

    /**
     * The enum's ordinal differs from the stored integer: ERROR is ordinal 0, while stored state 0
     * decodes to MMVALID_ONROUTE. For codes 0 to 7, ordinal equals code plus one.
     */
    public enum OnRouteState {
        /** Error */
        ONROUTE_STATE_ERROR,
        /** 有効測位点、オンルート */
        ONROUTE_STATE_MMVALID_ONROUTE,
        /** 有効測位点、一時的オンルート */
        ONROUTE_STATE_MMVALID_TEMPONROUTE,
        /** 有効測位点、分岐上 */
        ONROUTE_STATE_MMVALID_NEARROUTE,
        /** 有効測位点、オフルート */
        ONROUTE_STATE_MMVALID_OFFROUTE,
        /** 無効測位点、オンルート */
        ONROUTE_STATE_MMINVALID_ONROUTE,
        /** 無効測位点、一時的オンルート */
        ONROUTE_STATE_MMINVALID_TEMPONROUTE,
        /** 無効測位点、分岐上 */
        ONROUTE_STATE_MMINVALID_NEARROUTE,
        /** 無効測位点、オフルート */
        ONROUTE_STATE_MMINVALID_OFFROUTE,
    }

    /**
     * マップマッチングの有効不正
     */
    private boolean mIsValidRouteMatchResult;

    /**
     * ルートサーチバージョン(結果世代)
     */
    private long mRouteId;

    /**
     * オンルート状態
     */
    private int mOnRouteState;

    /**
     * ルートインデックス(複数ルート対応)
     */
    private int mSubRouteIndex;

    /**
     * リンクインデックス
     */
    private int mLinkArrayIndex;

    /**
     * リンク内直線内CoordBインデックス
     */
    private int mCoordBIndex;

    /**
     * リンク情報 MeshId
     */
    private long mMeshId;

    /**
     * リンク情報 LinkId
     */
    private long mLinkId;

    /**
     * GPS測位点マップマッチング後緯度
     */
    private int mLatitude;

    /**
     * GPS測位点マップマッチング後経度
     */
    private int mLongitude;

    /**
     * GPS測位点方向
     */
    private int mDirection;

    /**
     * 屋内フラッグ
     */
    private boolean mIsIndoor;

    /**
     * ゴールまでの距離
     */
    private int mRemainDistance;

    /**
     * CoorB(PNS)までの距離
     */
    private int mRemainDistanceToCoordB;

    /**
     * マップマッチング後のGPSとマップマッチング前のGPSの差分距離
     */
    private int mDiffDistance;

    /**
     * 高速道.出口.入口分岐点 フラッグ
     */
    private boolean mIsHighway;

    /**
     * SA.PA 進行上に警告表示対象施設
     */
    private boolean mIsSaPa;

    /**
     * 補助道路
     */
    private long mRoadCategory;

    /**
     * システム時間
     */
    private long mSystemTime;

    /**
     * 案内地点付近通過状態
     */
    private boolean mIsPassedNearbyViaSpot;

    /**
     * Separator used only by toString; unlike CsvFormatter's lines, it is placed before each field
     * after the first.
     */
    private static final String CSV_DELIMITER = ",";

    /**
     * 座標B（PNSは含まない）のリンク内直線内インデックスを取得します。<br/>
     *
     * @return リンク内直線内CoordBインデックス<br/>
     */
    public int getCoordBIndex() {
        return mCoordBIndex;
    }

    /**
     * マップマッチング後のGPSとマップマッチング前のGPSの差分距離を取得します。<br/>
     *
     * @return マップマッチング差分距離<br/>
     */
    public int getDiffDistance() {
        return mDiffDistance;
    }

    /**
     * マップマッチング後のGPS方向を取得します。
     *
     * @return 方向<br/>
     */
    public int getDirection() {
        return mDirection;
    }

    /**
     * オンルート判定対象のリンクのリンク配列のインデックスを取得します。<br/>
     *
     * @return リンクインデックス<br/>
     */
    public int getLinkArrayIndex() {
        return mLinkArrayIndex;
    }

    /**
     * 現在地の存在するリンクのリンクIDを取得します。<br/>
     *
     * @return リンクID<br/>
     */
    public long getLinkId() {
        return mLinkId;
    }

    /**
     * マップマッチング後のGPS位置を取得します。
     *
     * @return 現在地<br/>
     */
    public NTGeoLocation getLocation() {
        // A new NTGeoLocation is built from the integer coordinates on each call, so changing the
        // returned object does not change the stored latitude or longitude.
        return new NTGeoLocation(mLatitude, mLongitude);
    }

    /**
     * マップマッチング後の現在地のMeshIDを取得します。
     *
     * @return MeshID<br/>
     */
    public long getMeshId() {
        return mMeshId;
    }

    /**
     * オンルート状態を取得します。<br/>
     *
     * @return オンルート状態<br/>
     */
    public OnRouteState getOnRouteState() {
        // Decodes the raw state set by setOnRouteState. Codes 0 to 3 are the valid-match states
        // and 4 to 7 the invalid-match states, in the order on-route, temporary on-route, near
        // route, off-route.
        switch (mOnRouteState) {
            case 0:
                return OnRouteState.ONROUTE_STATE_MMVALID_ONROUTE;
            case 1:
                return OnRouteState.ONROUTE_STATE_MMVALID_TEMPONROUTE;
            case 2:
                return OnRouteState.ONROUTE_STATE_MMVALID_NEARROUTE;
            case 3:
                return OnRouteState.ONROUTE_STATE_MMVALID_OFFROUTE;
            case 4:
                return OnRouteState.ONROUTE_STATE_MMINVALID_ONROUTE;
            case 5:
                return OnRouteState.ONROUTE_STATE_MMINVALID_TEMPONROUTE;
            case 6:
                return OnRouteState.ONROUTE_STATE_MMINVALID_NEARROUTE;
            case 7:
                return OnRouteState.ONROUTE_STATE_MMINVALID_OFFROUTE;
            default:
                // Any other code, including negative values and 8 or more, maps to
                // ONROUTE_STATE_ERROR.
                return OnRouteState.ONROUTE_STATE_ERROR;
        }
    }

    /**
     * ゴールの座標BまでのGPS位置からの残距離を取得します。<br/>
     *
     * @return 残距離<br/>
     */
    public int getRemainDistance() {
        return mRemainDistance;
    }

    /**
     * 座標Bまでの残距離を取得します。<br/>
     *
     * @return 残距離<br/>
     */
    public int getRemainDistanceToCoordB() {
        return mRemainDistanceToCoordB;
    }

    /**
     * マップマッチング後のGPSの補助道路種別を取得します。
     *
     * @return 補助道路種別<br/>
     */
    public long getRoadCategory() {
        return mRoadCategory;
    }

    /**
     * ルートIDを取得します。<br/>
     *
     * @return ルートID<br/>
     */
    public long getRouteId() {
        return mRouteId;
    }

    /**
     * ルートインデックスを取得します。<br/>
     *
     * @return ルートインデックス<br/>
     */
    public int getSubRouteIndex() {
        return mSubRouteIndex;
    }

    /**
     * リクエスト時のシステム時間を取得します。
     *
     * @return リクエスト時のシステム時間<br/>
     */
    public long getSystemTime() {
        return mSystemTime;
    }

    /**
     * 高速道路フラグを取得します。
     *
     * @return 高速道路フラグ<br/>
     */
    public boolean isHighway() {
        return mIsHighway;
    }

    /**
     * 屋内フラッグを取得します。
     *
     * @return 屋内判定<br/>
     */
    public boolean isIndoor() {
        return mIsIndoor;
    }

    /**
     * SA、PAが進行上に表示対象か否かを取得します。
     *
     * @return SA、PAが進行上に表示対象か<br/>
     */
    public boolean isSaPa() {
        return mIsSaPa;
    }

    /**
     * 案内地点付近を通過したかの状態を取得します。
     * @return true:付近通過, false:未通過
     */
    public boolean isPassedNearbyViaSpot() {
        return mIsPassedNearbyViaSpot;
    }

    /**
     * 引数として渡した検索結果と自身が同じかどうかを判定します。
     *
     * @param posRouteResult ルートサーチとGPS測位結果<br/>
     * @return true:同一ルート、false:異なる<br/>
     */
    public boolean isSameRouteMatchSearchResult(RouteResultHolder posRouteResult) {
        // ルートサーチ未実行 or 未保持
        if(mRouteId == 0) {
            // A route id of 0 means no route is held, so no comparison is made.
            return false;
        }

        // ルートサーチ結果が無い
        if(posRouteResult.getRouteResult() == null) {
            // The holder is expected to be non-null here; only its route result is checked for
            // null.
            return false;
        }

        // Only the route ids are compared, so two results for the same route id count as the same
        // route even if other fields differ.
        return (mRouteId == posRouteResult.getRouteResult().getTheRoute().getRouteId());
    }

    /**
     * 設定されているマップマッチング結果が、
     * 有効かどうかを判定します。
     *
     * @return 判定結果<br/>
     */
    public boolean isValidRouteMatchResult() {
        // Only reports the flag stored by setIsValidRouteMatchResult; it is not derived from the
        // on-route state code.
        return mIsValidRouteMatchResult;
    }

    /**
     * GPS位置点マップマッチング後と測位前の位置の差分距離を設定します。<br/>
     *
     * @param diffDistance 差分距離<br/>
     */
    public void setDiffDistance(int diffDistance) {
        this.mDiffDistance = diffDistance;
    }

    /**
     * GPS方向を設定します。<br/>
     *
     * @param direction GPS方向<br/>
     */
    public void setDirection(int direction) {
        this.mDirection = direction;
    }

    /**
     * 高速道路.SA.PA関連のフラグ類を設定します。
     *
     * @param isHighway 高速道路上
     * @param isSaPa SA.PAフラグ
     */
    public void setFlags(boolean isHighway, boolean isSaPa) {
        // Both highway and SA/PA flags are set together, so a caller updating one must pass the
        // current value of the other.
        this.mIsHighway = isHighway;
        this.mIsSaPa = isSaPa;
    }

    /**
     * 屋内フラッグを設定します。
     *
     * @param isIndoor 屋内判定<br/>
     */
    public void setIsIndoor(boolean isIndoor) {
        this.mIsIndoor = isIndoor;
    }

    /**
     * 案内地点付近通過状態を設定します。
     * @param isPassNearbyGuidePoint true:付近通過, false:未通過
     */
    public void setIsPassedNearbyViaSpot(boolean isPassNearbyGuidePoint) {
        this.mIsPassedNearbyViaSpot = isPassNearbyGuidePoint;
    }

    /**
     * マップマッチング結果の有効・無効を設定します。<br/>
     *
     * @param isValid 有効なマップマッチング結果：true、無効なマップマッチング結果：false<br/>
     */
    public void setIsValidRouteMatchResult(boolean isValid) {
        this.mIsValidRouteMatchResult = isValid;
    }

    /**
     * リンク情報を設定します。
     *
     * @param meshID  MeshID
     * @param linkID  LinkID
     */
    public void setLink(long meshID, long linkID) {
        // Mesh id and link id are stored as a pair and appear as adjacent columns 7 and 8 in
        // toString.
        this.mMeshId = meshID;
        this.mLinkId = linkID;
    }

    /**
     * GPS位置点を設定します。<br/>
     *
     * @param latitude  緯度<br/>
     * @param longitude 経度<br/>
     */
    public void setLocation(int latitude, int longitude) {
        // Coordinates are kept as integers in whatever units the caller passes; getLocation and
        // toString use them unchanged.
        this.mLatitude = latitude;
        this.mLongitude = longitude;
    }

    /**
     * オンルート状態を設定します。<br/>
     *
     * @param onRoute オンルート状態<br/>
     */
    public void setOnRouteState(int onRoute) {
        // The value is stored without checking; a code outside 0 to 7 is only caught when
        // getOnRouteState returns ERROR.
        this.mOnRouteState = onRoute;
    }

    /**
     * 目的地までと座標Bまでの距離を設定します。<br/>
     *
     * @param ToGoal  目的地までの距離<br/>
     * @param ToCoorB 座標Bまでの距離<br/>
     */
    public void setRemainDistance(int ToGoal, int ToCoorB) {
        // The first argument is the distance to the goal, the second the distance to coordinate B;
        // toString writes them as columns 13 and 14 in this order.
        this.mRemainDistance = ToGoal;
        this.mRemainDistanceToCoordB = ToCoorB;
    }

    /**
     * 補助道路種別を設定します。<br/>
     *
     * @param roadCategory 補助道路種別<br/>
     */
    public void setRoadCategory(long roadCategory) {
        this.mRoadCategory = roadCategory;
    }

    /**
     * ルートIDを設定します。<br/>
     *
     * @param routeId ルートID<br/>
     */
    public void setRouteId(long routeId) {
        this.mRouteId = routeId;
    }

    /**
     * ルートインデックス、リンク配列インデックス、座標Bインデックスを設定します。<br/>
     *
     * @param subRouteIndex ルートインデックス<br/>
     * @param linkIndex     リンク配列インデックス<br/>
     * @param CoordBIndex   座標Bインデックス<br/>
     */
    public void setRoutePosition(int subRouteIndex, int linkIndex, int CoordBIndex) {
        // The three indexes are stored together and appear as columns 4, 5 and 6 of toString.
        this.mSubRouteIndex = subRouteIndex;
        this.mLinkArrayIndex = linkIndex;
        this.mCoordBIndex = CoordBIndex;
    }

    /**
     * リクエスト時のシステム時間を設定します。
     *
     * @param systemTime リクエスト時のシステム時間<br/>
     */
    public void setSystemTime(long systemTime) {
        // Written unchanged as the last column of toString.
        this.mSystemTime = systemTime;
    }

    /**
     * 現在地から案内データを作成し、出力フォーマットを保持します。<br/>
     *
     * @return CSVに出力する出力フォーマット<br/>
     */
    public String toString() {
        // Writes 19 fields in the numbered order shown on each line, with no trailing delimiter.
        StringBuilder builder = new StringBuilder();
        // Boolean fields are written as 1 or 0 rather than true or false.
        builder.append(mIsValidRouteMatchResult ? 1 : 0);                   // 1
        builder.append(CSV_DELIMITER).append(mRouteId);                     // 2
        // The raw state code is written, not the decoded enum, so 0 here means MMVALID_ONROUTE.
        builder.append(CSV_DELIMITER).append(mOnRouteState);                // 3
        builder.append(CSV_DELIMITER).append(mSubRouteIndex);               // 4
        builder.append(CSV_DELIMITER).append(mLinkArrayIndex);              // 5
        builder.append(CSV_DELIMITER).append(mCoordBIndex);                 // 6
        builder.append(CSV_DELIMITER).append(mMeshId);                      // 7
        builder.append(CSV_DELIMITER).append(mLinkId);                      // 8
        builder.append(CSV_DELIMITER).append(mLatitude);                    // 9
        builder.append(CSV_DELIMITER).append(mLongitude);                   // 10
        builder.append(CSV_DELIMITER).append(mDirection);                   // 11
        builder.append(CSV_DELIMITER).append(mIsIndoor ? 1 : 0);            // 12
        builder.append(CSV_DELIMITER).append(mRemainDistance);              // 13
        builder.append(CSV_DELIMITER).append(mRemainDistanceToCoordB);      // 14
        builder.append(CSV_DELIMITER).append(mDiffDistance);                // 15
        builder.append(CSV_DELIMITER).append(mIsHighway ? 1 : 0);           // 16
        builder.append(CSV_DELIMITER).append(mIsSaPa ? 1 : 0);              // 17
        builder.append(CSV_DELIMITER).append(mRoadCategory);                // 18
        builder.append(CSV_DELIMITER).append(mSystemTime);                  // 19
        return builder.toString();
    }
}
