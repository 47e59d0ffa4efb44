/*
 * Drives guidance along a computed route in GUIDE_ROAD mode; the constructor clears the
 * follow-road flag on the shared guidance manager. processMatch rebuilds the phrase, preloads
 * media, updates toll ids and records the route source and the route-check mode. The near, off and
 * on handlers use status and offRouteFlag to decide when to send START, OFF_ROUTE and
 * BACK_TO_ROUTE, speak the stored phrase and move the status. Arrival is returned to the caller as
 * ARRIVAL or ARRIVAL_INDOOR instead of being handled here.
 */
package com.sysazo.components.navi.navigation;

import com.sysazo.components.navi.navigation.GuideStatuses.GuideStatus;
import com.sysazo.components.navi.navigation.NavigationListener.NavigationStatus;
import com.sysazo.components.routesearch.guidance.NTGuidanceRouteMatchResult;
import com.sysazo.components.routesearch.route.NTRouteSummary;
import com.sysazo.components.routesearch.search.NTRouteSection;
import com.sysazo.components.routesearch.search.RouteSearchParam;

/**
 * 誘導を優先したルートの処理を行う
 */
class GuideRoadState extends GuidanceState {

    /**
     * Set when the first fix after PREPARE is off route, meaning START is still owed. The next
     * near-route or on-route fix from OFF_ROUTE sends START once and clears it; resetStatus clears
     * it as well.
     */
    private boolean offRouteFlag = false;

    /**
     * Spoken by the handlers and by onStop. It is rebuilt at the start of every processMatch call
     * and replaced by the arrival phrase when the goal is passed.
     */
    private Object[] endPhrase = null;

    /**
     * Source of the current route, refreshed on non-arrival on-route results; it picks the branch
     * notifyRouteSection takes.
     */
    private NTRouteSummary.CreateFrom routeSource = NTRouteSummary.CreateFrom.UNKNOWN;


    /**
     * Value from isRouteCheckRequestable, refreshed with routeSource; notifyRouteSection sends
     * nothing while it is 0.
     */
    private int routeCheckMode = 0;

    GuideRoadState(NavigationGuidance controller) {
        super(controller, RouteMode.GUIDE_ROAD);
        controller.getGuidanceManager().setFollowRoadNavigation(false);
    }

    /**
     * 経路情報のみを通知する
     */
    private void notifyRouteSection() {
        // ONLINE with any nonzero mode sends a route-check parameter, marked completed when the
        // mode is 2. OFFLINE sends its current section only when the mode is 1. Example: OFFLINE
        // with mode 2, or an UNKNOWN source, sends nothing.
        NavigationListener listener = controller.getGuidanceListener();
        if (listener == null) {
            return;
        }
        if (NTRouteSummary.CreateFrom.ONLINE == routeSource && 0 != routeCheckMode) {
            RouteSearchParam searchParam = controller.createRouteCheckParameter2();
            if (searchParam != null) {
                if (2 == routeCheckMode) {
                    searchParam.setCompleted(true);
                }
                listener.setRouteSummary(searchParam);
            }
        } else if (NTRouteSummary.CreateFrom.OFFLINE == routeSource && 1 == routeCheckMode) {
            NTRouteSection section = controller.getCurrentRouteSection();
            if (section != null) {
                listener.showOfflineSection(section);
            }
        }
    }

    @Override
    void onStop() {
        // The listener hears stopped and then IDLE; the end phrase is spoken even when there is no
        // listener.
        NavigationListener listener = controller.getGuidanceListener();
        if (listener != null) {
            listener.onGuideStopped();
            listener.onStatusChanged(NavigationStatus.NAVIGATION_STATUS_IDLE);
        }
        //停止時の処理
        controller.notifyGuidance(endPhrase);
    }

    @Override
    void onIndoorArrival(int floorId) {
        // Pauses with the end-of-outdoor-floor reason, then raises ARRIVAL_INDOOR through the
        // controller.
        NavigationListener listener = controller.getGuidanceListener();
        if (listener != null) {
            listener.onPause(floorId,
                    NavigationListener.PauseReason.PAUSE_REASON_ENDOFOUTDOORFLOOR);
        }
        controller.handleRouteState(GuidanceEvent.ARRIVAL_INDOOR);
    }

    @Override
    boolean isGuideRoad() {
        return true;
    }

    @Override
    void resetStatus() {
        // Also clears offRouteFlag; onRestart calls only the base reset, so it keeps the flag.
        offRouteFlag = false;
        super.resetStatus();
    }

    @Override
    void processMatch(NTGuidanceRouteMatchResult matchResult, RouteLocationState matched, String listenerRouteId) {
        // Rebuilt for every result, so the near-route and off-route handlers speak the phrase from
        // the current fix.
        endPhrase = controller.getGuidanceManager().createGuidePhrase(controller.getMediaLoader(), listenerRouteId);
        // ルートに対する処理
        switch (matchResult.getOnRouteState()) {
            case ONROUTE_STATUS_MMINVALID_ONROUTE:
            case ONROUTE_STATUS_MMINVALID_TEMPONROUTE:
            case ONROUTE_STATUS_MMVALID_ONROUTE:
            case ONROUTE_STATUS_MMVALID_TEMPONROUTE:
                // 案内開始時のみ
                if (status == NavigationStatus.NAVIGATION_STATUS_PREPARE) {
                    // Runs only on the first on-route fix; the non-arrival branch below preloads
                    // media again for that same fix.
                    controller.preloadMedia(matchResult);
                    controller.updateTollId(matchResult.getNextGpIndex());
                }
                // 次GPの案内ステータスも含めた更新
                controller.updateGuidanceStatus(matchResult);
                // ARRIVAL swaps in the arrival phrase and leaves routeSource and routeCheckMode
                // untouched. Passing a point or a target point moves the toll id to the next guide
                // point index.
                final GuideStatus guideStatus = toGuideStatus(matchResult);
                if (GuideStatus.GUIDE_STATUS_ARRIVAL == guideStatus) {
                    // 最終地点到着時のみ
                    endPhrase = controller.getGuidanceManager().createArrivalGuidePhrase(controller.getMediaLoader());
                } else {
                    // 次回音声を再生するためのデータ読み込み
                    controller.preloadMedia(matchResult);
                    // ガイドポイント通過時は次GPのインデックスを設定する
                    if (GuideStatus.GUIDE_STATUS_PASSPOINT == guideStatus
                            || GuideStatus.GUIDE_STATUS_PASSTARGETPOINT == guideStatus) {
                        controller.updateTollId(matchResult.getNextGpIndex());
                    }
                    routeSource = controller.getCurrentRoute().getCreatorType();
                    routeCheckMode = controller.getGuidanceManager().isRouteCheckRequestable();
                }
                break;
            // These states get only the phrase rebuilt above.
            case ONROUTE_STATUS_MMINVALID_NEARROUTE:
            case ONROUTE_STATUS_MMVALID_NEARROUTE:
            case ONROUTE_STATUS_ERROR:
            default:
                break;
        }
    }

    /**
     * ルート近傍の処理
     *
     * @param matchResult マッチング結果
     * @param matched     マッチングした測位情報
     */
    @Override
    protected MatchAction onNearRoute(final NTGuidanceRouteMatchResult matchResult,
            final RouteLocationState matched) {
        // ルート近傍は、分岐等の判別のために音声は出力する
        controller.notifyGuidance(endPhrase);
        // ルート近傍の場合は、元のステータスに合わせて挙動を決定する
        if (status == NavigationStatus.NAVIGATION_STATUS_PREPARE) {
            // From PREPARE, a near-route fix sends START and then OFF_ROUTE, and clears the flag
            // because START has now been sent.
            controller.notifyStateChanged(matched, GuideStatus.GUIDE_STATUS_START);
            // アウトオブルートの架空イベントを出す
            controller.handleRouteState(GuidanceEvent.OFF_ROUTE);
            offRouteFlag = false;
        } else if (status == NavigationStatus.NAVIGATION_STATUS_ON_ROUTE) {
            // アウトオブルートの架空イベントを出す
            controller.handleRouteState(GuidanceEvent.OFF_ROUTE);
        } else if (status
                == NavigationStatus.NAVIGATION_STATUS_OFF_ROUTE) {
            // From OFF_ROUTE, START goes out only if the first fix was off route and no START has
            // been sent since.
            if (offRouteFlag) {
                // アウトオブルートフラグが残っていたらガイド開始として動作させる
                controller.notifyStateChanged(matched, GuideStatus.GUIDE_STATUS_START);
                offRouteFlag = false;
            }
        }
        // ニアルートステータスの状態更新を行う
        changeStatus(NavigationStatus.NAVIGATION_STATUS_NEAR_ROUTE);
        // Every near-route fix sets NEAR_ROUTE and reports NONE. A fix that arrives while already
        // in NEAR_ROUTE raises no route event.
        controller.notifyStateChanged(matched, GuideStatus.GUIDE_STATUS_NONE);
        return MatchAction.CONTINUE;
    }

    /**
     * ルート外の処理
     *
     * @param matchResult マッチング結果
     * @param matched     マッチングした測位情報
     */
    @Override
    protected MatchAction onOffRoute(NTGuidanceRouteMatchResult matchResult,
            RouteLocationState matched) {
        // The phrase is spoken even when off route.
        controller.notifyGuidance(endPhrase);
        // ルート外の場合は、元のステータスに合わせて挙動を決定する
        if (status == NavigationStatus.NAVIGATION_STATUS_PREPARE) {
            // No START is sent off route; the flag keeps it owed.
            offRouteFlag = true;
            controller.handleRouteState(GuidanceEvent.OFF_ROUTE);
        } else if (status == NavigationStatus.NAVIGATION_STATUS_ON_ROUTE) {
            // OFF_ROUTE is raised only when coming from PREPARE or ON_ROUTE; from NEAR_ROUTE or
            // OFF_ROUTE it is not raised again.
            controller.handleRouteState(GuidanceEvent.OFF_ROUTE);
        }
        // ルート外ステータスの状態更新を行う
        changeStatus(NavigationStatus.NAVIGATION_STATUS_OFF_ROUTE);
        controller.notifyStateChanged(matched, GuideStatus.GUIDE_STATUS_NONE);
        return MatchAction.CONTINUE;
    }

    /**
     * オンルートの処理
     *
     * @param matchResult マッチング結果
     * @param matched     マッチングした測位情報
     */
    @Override
    protected MatchAction onOnRoute(NTGuidanceRouteMatchResult matchResult, RouteLocationState matched) {
        // オンルートの場合は、元のステータスに合わせて挙動を決定する
        if (status == NavigationStatus.NAVIGATION_STATUS_PREPARE) {
            // ステータスをオンルートに変更する。
            changeStatus(NavigationStatus.NAVIGATION_STATUS_ON_ROUTE);
            // Sent after the status change, and the flag is cleared so a later OFF_ROUTE to
            // on-route return does not send START again.
            controller.notifyStateChanged(matched, GuideStatus.GUIDE_STATUS_START);
            offRouteFlag = false;
        } else if (status == NavigationStatus.NAVIGATION_STATUS_OFF_ROUTE) {
            // アウトオブルートフラグが残っていたらガイド開始として動作させる
            if (offRouteFlag) {
                controller.notifyStateChanged(matched, GuideStatus.GUIDE_STATUS_START);
                offRouteFlag = false;
            }
        }
        //ステータス更新
        final GuideStatus guideStatus = toGuideStatus(matchResult);
        // Arrival returns before any status change, phrase, section or state notification; an
        // indoor flag of 1 selects ARRIVAL_INDOOR.
        if (GuideStatus.GUIDE_STATUS_ARRIVAL == guideStatus) {
            if (matchResult.getIsIndoor() == 1) {
                // インドアの場合のみの動作なので分ける
                return MatchAction.ARRIVAL_INDOOR;
            }
            return MatchAction.ARRIVAL;
        }
        // A return from NEAR_ROUTE or OFF_ROUTE raises BACK_TO_ROUTE. Because changeStatus moves
        // status only when a listener exists, with no listener status stays PREPARE and every fix
        // raises it.
        if (NavigationStatus.NAVIGATION_STATUS_ON_ROUTE != status) {
            // オンルートに戻ってきた場合にはイベントを発行
            controller.handleRouteState(GuidanceEvent.BACK_TO_ROUTE);
        }
        // The order is status ON_ROUTE, then the phrase, then the route section for the source and
        // check mode, then the computed guide status, such as PASSPOINT or ARRIVAL_VIA.
        changeStatus(NavigationStatus.NAVIGATION_STATUS_ON_ROUTE);
        controller.notifyGuidance(endPhrase);
        notifyRouteSection();
        controller.notifyStateChanged(matched, guideStatus);
        return MatchAction.CONTINUE;
    }

    @Override
    void onRestart() {
        // Calls the base resetStatus, not the override, so offRouteFlag survives a restart.
        super.resetStatus();
        NavigationListener listener = controller.getGuidanceListener();
        if (listener != null) {
            listener.onRouteRestart();
            listener.onStatusChanged(NavigationStatus.NAVIGATION_STATUS_PREPARE);
        }
        // The START event is raised through the controller even when there is no listener.
        controller.handleRouteState(GuidanceEvent.START);
    }

    @Override
    void onUserStop() {
        // Reports a user-stop error and then IDLE; the status field is not changed here.
        NavigationListener listener = controller.getGuidanceListener();
        if (listener != null) {
            listener.onError(NavigationListener.ErrorType.ERROR_USERSTOP);
            listener.onStatusChanged(NavigationStatus.NAVIGATION_STATUS_IDLE);
        }
    }
}
