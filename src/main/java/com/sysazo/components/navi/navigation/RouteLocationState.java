/*
 * Holds one positioning fix as placed against the route, together with its road category, on-route
 * and changed flags, match state, guide phrase and extra bytes. The constructors fill the
 * instance's own location and positioning objects through set. The getters return those internal
 * objects, so callers that change them change this state. Only the constructors set the fields,
 * because there are no setters.
 */
package com.sysazo.components.navi.navigation;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.positioning.location.NTPositioningData;
import com.sysazo.components.routesearch.guidance.NTGuidanceRouteMatchResult;
import com.sysazo.components.routesearch.route.NTCarRoadCategory;
import com.sysazo.components.routesearch.route.NTRoutePosition;

/**
 * 経路上に配置された測位情報
 */
public class RouteLocationState {

    /**
     * Final object created here and filled through set; getLocation returns this same instance.
     */
    private final NTGeoLocation location = new NTGeoLocation();

    /**
     * Sequence number of the fix, fixed at construction.
     */
    private final int sequence;

    private final NTPositioningData positioningData = new NTPositioningData();

    private NTCarRoadCategory roadCategory = NTCarRoadCategory.NONE;

    private boolean onRouteFlag;

    private boolean changedFlag;

    private byte[] extraData;

    private String guidePhrase;

    /**
     * Stays ERROR when the short constructor is used.
     */
    private NTGuidanceRouteMatchResult.ONROUTE_STATE matchState = NTGuidanceRouteMatchResult.ONROUTE_STATE.ONROUTE_STATUS_ERROR;

    /**
     * Created empty and filled by neither constructor; callers reach it only through
     * getRoutePosition and can change it in place.
     */
    private final NTRoutePosition routePosition = new NTRoutePosition();

    RouteLocationState(NTGeoLocation location, int sequence, NTPositioningData data) {
        this.location.set(location);
        this.sequence = sequence;
        positioningData.set(data);
    }

    RouteLocationState(NTGeoLocation location, int sequence, NTCarRoadCategory category,
                       boolean onRouteFlag, boolean changedFlag, NTPositioningData data, NTGuidanceRouteMatchResult.ONROUTE_STATE matchState,
                       String guidePhrase, byte[] extraData) {
        // Delegates so both constructors set location, sequence and data the same way.
        this(location, sequence, data);
        // A null category keeps the NONE default instead of storing null.
        if (category != null) {
            roadCategory = category;
        }
        this.onRouteFlag = onRouteFlag;
        this.changedFlag = changedFlag;
        this.matchState = matchState;
        this.guidePhrase = guidePhrase;
        this.extraData = extraData;
    }

    /**
     * 測位を表すシーケンス番号
     *
     * @return シーケンス
     */
    public int getSequence() {
        return sequence;
    }

    /**
     * 測位地点取得
     *
     * @return 地点情報
     */
    public NTGeoLocation getLocation() {
        return location;
    }

    /**
     * 測位データ取得<br>
     * 緯度経度以外の付加情報
     *
     * @return 各測位データ情報
     */
    public NTPositioningData getPositioningData() {
        return positioningData;
    }

    /**
     * 地点が配置されている道路の道路種別
     *
     * @return 道路種別
     */
    public NTCarRoadCategory getRoadCategory() {
        return roadCategory;
    }

    /**
     * ルート上の場合に配置されたルートの位置情報
     *
     * @return ルート位置情報
     */
    public NTRoutePosition getRoutePosition() {
        return routePosition;
    }

    /**
     * 測位情報のルートガイダンスにおけるオンルートステータスを取得
     *
     * @return オンルートステータス
     */
    public NTGuidanceRouteMatchResult.ONROUTE_STATE getMatchState() {
        return matchState;
    }

    /**
     * オンルートによる通知か
     *
     * @return true=オンルートでの通知
     */
    public boolean isOnRouteFlag() {
        return onRouteFlag;
    }
}
