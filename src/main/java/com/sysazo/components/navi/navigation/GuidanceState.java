/*
 * Base for the guidance modes. onMatchResult sorts each match result by its on-route state:
 * near-route states go to onNearRoute, on-route and temporary on-route states go to onOnRoute, and
 * error or any other state goes to onOffRoute. Each handler returns a MatchAction to the caller.
 * Subclasses share the status field, which starts at PREPARE, returns there through resetStatus
 * and moves through changeStatus. toGuideStatus reduces a match result to one guide status by a
 * fixed priority.
 */
package com.sysazo.components.navi.navigation;

import com.sysazo.components.navi.navigation.GuideStatuses.GuideStatus;
import com.sysazo.components.navi.navigation.NavigationListener.NavigationStatus;
import com.sysazo.components.routesearch.guidance.NTGuidanceRouteMatchResult;

/**
 * ガイダンスの状態
 */
abstract class GuidanceState {

    /**
     * ルートの案内モード
     */
    protected enum RouteMode {

        //誘導モード
        GUIDE_ROAD,

        //イージールート誘導モード
        FOLLOW_ROAD
    }

    /**
     * ルートに対するマッチングの結果
     */
    protected enum MatchAction {

        //何もせずに続行する
        CONTINUE,

        //目的地に到着している（屋内中の場合）
        ARRIVAL_INDOOR,

        //目的地に到着している
        ARRIVAL,

        //ガイダンス状態として無効、もしくは部分的に無効な状態
        STOP
    }

    /**
     * Current navigation status; subclasses compare it to choose first-fix, return-to-route and
     * off-route behavior.
     */
    protected NavigationStatus status = NavigationStatus.NAVIGATION_STATUS_PREPARE;

    protected final NavigationGuidance controller;

    protected final RouteMode routeMode;

    GuidanceState(NavigationGuidance controller, RouteMode routeMode) {
        this.controller = controller;
        this.routeMode = routeMode;
    }

    /**
     * Does nothing by default; GuideRoadState overrides this method and onIndoorArrival.
     */
    void onStop() {
    }

    /**
     * アウトドアの到着完了の場合
     *
     * @param floorId 終了したガイダンスのフロアID
     */
    void onIndoorArrival(int floorId) {
    }

    /**
     * Checks run in priority order and the first hit wins: goal passing, any passed via or virtual
     * via point, target guide point, guide point passing, then via arriving. Example: a result
     * with goal passing 1 and guide point passing 1 yields ARRIVAL, not PASSPOINT.
     */
    protected GuideStatus toGuideStatus(NTGuidanceRouteMatchResult matchResult) {
        if (1 == matchResult.getGoalPassing()) {
            return GuideStatus.GUIDE_STATUS_ARRIVAL;
        }
        if (0 < matchResult.getPassingViaNum() || 0 < matchResult.getPassingVirtualViaNum()) {
            return GuideStatus.GUIDE_STATUS_PASSVIAPOINT;
        }
        if (matchResult.getPassingTargetGp()) {
            return GuideStatus.GUIDE_STATUS_PASSTARGETPOINT;
        }
        if (1 == matchResult.getGuidePointPassing()) {
            return GuideStatus.GUIDE_STATUS_PASSPOINT;
        }
        if (1 == matchResult.getViaArriving()) {
            return GuideStatus.GUIDE_STATUS_ARRIVAL_VIA;
        }
        return GuideStatus.GUIDE_STATUS_NONE;
    }

    RouteMode getRouteMode() {
        return routeMode;
    }

    abstract boolean isGuideRoad();

    void resetStatus() {
        status = NavigationStatus.NAVIGATION_STATUS_PREPARE;
    }

    abstract void processMatch(NTGuidanceRouteMatchResult matchResult, RouteLocationState matched, String listenerRouteId);

    /**
     * 測位イベントに対するガイダンス処理を行う
     *
     * @param matchResult 測位マップマッチング結果
     * @param matched     測位情報
     */
    MatchAction onMatchResult(NTGuidanceRouteMatchResult matchResult, RouteLocationState matched) {
        final MatchAction result;
        // ERROR and any state not listed fall to onOffRoute, so an added enum constant is handled
        // as off route.
        switch (matchResult.getOnRouteState()) {
            case ONROUTE_STATUS_MMINVALID_NEARROUTE:
            case ONROUTE_STATUS_MMVALID_NEARROUTE:
                result = onNearRoute(matchResult, matched);
                break;
            case ONROUTE_STATUS_MMINVALID_ONROUTE:
            case ONROUTE_STATUS_MMINVALID_TEMPONROUTE:
            case ONROUTE_STATUS_MMVALID_ONROUTE:
            case ONROUTE_STATUS_MMVALID_TEMPONROUTE:
                result = onOnRoute(matchResult, matched);
                break;
            case ONROUTE_STATUS_ERROR:
            default:
                result = onOffRoute(matchResult, matched);
                break;
        }
        return result;
    }

    /**
     * ルートに対するマッチング処理　ルート近傍
     *
     * @param matchResult マッチング結果
     * @param matched     マッチングした測位情報
     * @return マッチングアクション
     */
    protected abstract MatchAction onNearRoute(NTGuidanceRouteMatchResult matchResult, RouteLocationState matched);

    /**
     * ルートに対するマッチング処理　ルート外
     *
     * @param matchResult マッチング結果
     * @param matched     マッチングした測位情報
     * @return マッチングアクション
     */
    protected abstract MatchAction onOffRoute(NTGuidanceRouteMatchResult matchResult, RouteLocationState matched);

    /**
     * ルートに対するマッチング処理　ルート上
     *
     * @param matchResult マッチング結果
     * @param matched     マッチングした測位情報
     * @return マッチングアクション
     */
    protected abstract MatchAction onOnRoute(NTGuidanceRouteMatchResult matchResult, RouteLocationState matched);

    /**
     * 現在の案内処理をリスタートする
     */
    abstract void onRestart();

    /**
     * ルート案内を停止する
     */
    abstract void onUserStop();

    /**
     * ガイダンスステータスの変更
     *
     * @param targetStatus 変更の目標とするステータス
     */
    void changeStatus(NavigationStatus targetStatus) {
        // An unchanged status is a no-op, so repeated calls send no duplicate event.
        if (status == targetStatus) {
            return;
        }
        NavigationListener listener = controller.getGuidanceListener();
        // Status moves only when a listener exists. With none, status stays as it was and a later
        // call notifies again.
        if (listener != null) {
            listener.onStatusChanged(targetStatus);
            status = targetStatus;
        }
    }
}
