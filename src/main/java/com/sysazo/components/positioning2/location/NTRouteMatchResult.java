/*
 * Holds the state of matching the current position against a searched route: route id, on-route
 * state, sub-route, link and point-B indexes, location, remaining distances and road flags. The
 * constructor sets every field to an invalid marker or false, and apart from setRouteId no method
 * here assigns a field afterward. The on-route state is kept as an int and decoded into
 * OnRouteState on each read. isSameRouteMatchSearchResult compares the stored route id with the
 * one inside a RouteResultHolder.
 */
package com.sysazo.components.positioning2.location;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.positioning2.mformat.NTMFormatVersion;
import com.sysazo.components.routesearch.route.RouteResultHolder;

public class NTRouteMatchResult {
    /**
     * Marker for the sub-route, link-array and point-B indexes before any match.
     */
    public static final int INVALID_INDEX = -1;
    /**
     * Unknown marker for ids, coordinates, direction, distances and time; in the long fields it
     * widens to 2147483647.
     */
    public static final int INVAlID_DATA = Integer.MAX_VALUE;

    private boolean mIsValidRouteMatchResult;
    private long mRouteId;
    private int mOnRouteState;
    private int mSubRouteIndex;
    private int mLinkArrayIndex;
    private int mCoordBIndex;
    private long mMeshId;
    private long mLinkId;
    private NTRoadLinkPositionData mRoadLinkPositionData;
    private int mLatitude;
    private int mLongitude;
    private int mDirection;
    private boolean mIsIndoor;
    private int mRemainDistance;
    private int mRemainDistanceToCoordB;
    private int mDiffDistance;
    private boolean mIsHighway;
    private boolean mIsSaPa;
    private long mRoadCategory;
    private long mSystemTime;
    private boolean mIsMMValid;
    private NTMFormatVersion mRouteMFormatVersion;
    private boolean mIsPassedNearbyViaSpot;

    public NTRouteMatchResult() {
        mIsValidRouteMatchResult = false;
        mRouteId = INVAlID_DATA;
        // Stores ERROR's code, so getOnRouteState reports ERROR until the code changes.
        mOnRouteState = OnRouteState.ERROR.code;
        mSubRouteIndex = INVALID_INDEX;
        mLinkArrayIndex = INVALID_INDEX;
        mCoordBIndex = INVALID_INDEX;
        mMeshId = INVAlID_DATA;
        mLinkId = INVAlID_DATA;
        mRoadLinkPositionData = null;
        mLatitude = INVAlID_DATA;
        mLongitude = INVAlID_DATA;
        mDirection = INVAlID_DATA;
        mIsIndoor = false;
        mRemainDistance = INVAlID_DATA;
        mRemainDistanceToCoordB = INVAlID_DATA;
        mDiffDistance = INVAlID_DATA;
        mIsHighway = false;
        mIsSaPa = false;
        // Road category starts at ROAD_TYPE.UNUSE1's code, 0, not at the invalid marker.
        mRoadCategory = NTRoadLinkPositionData.ROAD_TYPE.UNUSE1.VALUE;
        mSystemTime = INVAlID_DATA;
        mIsMMValid = false;
        mRouteMFormatVersion = null;
        mIsPassedNearbyViaSpot = false;
    }

    /**
     * 距離差分を取得。
     *
     * @return 距離差分
     */
    public int getDiffDistance() {
        return mDiffDistance;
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
     * リンクのインデックスを取得。
     *
     * @return リンクのインデックス
     */
    public int getLinkArrayIndex() {
        return mLinkArrayIndex;
    }

    /**
     * リンクIDを取得。
     *
     * @return リンクID
     */
    public long getLinkId() {
        return mLinkId;
    }

    /**
     * 緯度経度を取得。
     *
     * @return 緯度経度
     */
    public NTGeoLocation getLocation() {
        // Builds a new NTGeoLocation on each call from the stored coordinates; with the defaults
        // both are Integer.MAX_VALUE.
        return new NTGeoLocation(mLatitude, mLongitude);
    }

    /**
     * MFormatのバージョンを取得。
     *
     * @return MFormatのバージョン
     */
    public NTMFormatVersion getMFVersion() {
        return mRouteMFormatVersion;
    }

    /**
     * メッシュIDを取得。
     *
     * @return メッシュID
     */
    public long getMeshId() {
        return mMeshId;
    }

    /**
     * ルート状態を取得。
     *
     * @return ルート状態
     * @see OnRouteState#fromCode(int)
     */
    public OnRouteState getOnRouteState() {
        // Decodes the stored code on each call; OnRouteState.fromCode supplies the fallback.
        return OnRouteState.fromCode(mOnRouteState);
    }

    /**
     * 残距離を取得。
     *
     * @return 残距離
     */
    public int getRemainDistance() {
        return mRemainDistance;
    }

    /**
     * B地点までの残距離を取得。
     *
     * @return B地点までの残距離
     */
    public int getRemainDistanceToCoordB() {
        return mRemainDistanceToCoordB;
    }

    /**
     * 道路種別を取得。
     *
     * @return 道路種別
     */
    public long getRoadCategory() {
        return mRoadCategory;
    }

    /**
     * リンク情報を取得。
     *
     * @return リンク情報
     */
    public NTRoadLinkPositionData getRoadLinkPositionData() {
        return mRoadLinkPositionData;
    }

    /**
     * ルートIDを取得。
     *
     * @return ルートID
     */
    public long getRouteId() {
        return mRouteId;
    }

    /**
     * 引数として渡した検索結果と自身が同じかどうかを判定します。
     * A route id of 0 (no search result held) never matches; only the route id is compared.
     *
     * @param posRouteResult ルートサーチとGPS測位結果
     * @return true:同一ルート、false:異なる
     */
    public boolean isSameRouteMatchSearchResult(RouteResultHolder posRouteResult) {
        if (mRouteId == 0) {
            return false;
        }
        // A holder without a route result counts as a different route; the holder itself must be
        // non-null, and getTheRoute's result is dereferenced without a check.
        if (posRouteResult.getRouteResult() == null) {
            return false;
        }
        // Example: a stored id of 42 against a holder whose route id is 42 returns true; the
        // default INVAlID_DATA id is not 0, so it is compared like any other id.
        return mRouteId == posRouteResult.getRouteResult().getTheRoute().getRouteId();
    }

    /**
     * サブルートのインデックスを取得。
     *
     * @return サブルートのインデックス
     */
    public int getSubRouteIndex() {
        return mSubRouteIndex;
    }

    /**
     * システムの時間を取得。
     *
     * @return システムの時間
     */
    public long getSystemTime() {
        return mSystemTime;
    }

    /**
     * 高速道路属性を取得。
     *
     * @return 高速道路ならtrue
     */
    public boolean isHighway() {
        return mIsHighway;
    }

    /**
     * 屋内かどうかを取得。
     *
     * @return 屋内ならtrue
     */
    public boolean isIndoor() {
        return mIsIndoor;
    }

    /**
     * マップマッチ結果が有効かどうかを取得。
     *
     * @return 有効ならtrue
     */
    public boolean isMMValid() {
        return mIsMMValid;
    }

    /**
     * 近くの経由地を通過したかどうかを取得。
     *
     * @return 近くの経由地を通過したらtrue
     */
    public boolean isPassedNearbyViaSpot() {
        return mIsPassedNearbyViaSpot;
    }

    /**
     * サービスエリアかパーキングエリア属性を取得。
     *
     * @return サービスエリアかパーキングエリアならtrue
     */
    public boolean isSaPa() {
        return mIsSaPa;
    }

    /**
     * 結果が正常かどうかを取得。
     *
     * @return 正常ならtrue
     */
    public boolean isValidRouteMatchResult() {
        return mIsValidRouteMatchResult;
    }

    /**
     * B地点のインデックスを取得。
     *
     * @return B地点のインデックス
     */
    public int getCoordBIndex() {
        return mCoordBIndex;
    }

    /**
     * ルートID設定
     *
     * @param routeId ルートID
     */
    void setRouteId(final long routeId) {
        // Package-private; the only field that other classes in the package can change after
        // construction.
        mRouteId = routeId;
    }

    /**
     * ルート状態
     */
    public enum OnRouteState {
        /**
         * ONROUTE through ERROR use codes 0..4 and NONE uses 99, so the codes are not the
         * ordinals.
         */
        ONROUTE(0),
        TEMPONROUTE(1),
        NEARROUTE(2),
        OFFROUTE(3),
        ERROR(4),
        NONE(99);

        public final int code;

        OnRouteState(int code) {
            this.code = code;
        }

        public static OnRouteState fromCode(int code) {
            for (OnRouteState type : OnRouteState.values()) {
                if (code == type.code) {
                    return type;
                }
            }
            // Any unmatched code, for example 5 or -1, maps to ERROR, the same state the
            // constructor default gives.
            return ERROR;
        }
    }
}
