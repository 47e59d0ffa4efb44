/*
 * Implements active navigation. Each location fix is matched against the route, turned into a
 * location state, written to the GPS log and passed to the guidance state, whose resulting action
 * may pause navigation, end it or keep it going. Pausing switches to PAUSE and reports a
 * user-requested pause with the current floor index, and stopping returns to IDLE through the
 * shared stop path. Guidance results are applied only while a route is loaded.
 */
package com.sysazo.components.navi.navigation;

import com.sysazo.components.positioning.location.NTPositioningData;
import com.sysazo.components.routesearch.guidance.NTGuidanceRouteMatchResult;
import com.sysazo.components.routesearch.guidance.NTNvGuidanceResult;
import com.sysazo.components.routesearch.route.RouteResultHolder;

import app.compress.Logger;

/**
 * NAVIGATE状態。走行中の測位マッチング・誘導出力・GPSログ記録を担う。
 */
class NavigateState extends NavigationState {

    NavigateState(NavigationGuidance navigator) {
        super(navigator, NavigationMode.NAVIGATE);
    }

    @Override
    boolean isNavigating() {
        return true;
    }

    @Override
    boolean pause() {
        // The floor index is read before the mode change and then passed to the listener along
        // with the user-control reason.
        int floorId = navigator.getFloorIndex();
        navigator.setNavigationState(NavigationMode.PAUSE);
        NavigationListener listener = navigator.getGuidanceListener();
        if (listener != null) {
            listener.onPause(floorId, NavigationListener.PauseReason.PAUSE_REASON_USERCONTROL);
        }
        return true;
    }

    @Override
    boolean startRoute(RouteResultHolder holder) {
        // Restarting a route while navigating updates matching but does not notify a route update.
        // The listener then receives the PREPARE status.
        boolean success = navigateRoute(holder, null, false, true);
        if (!success) {
            return false;
        }
        NavigationListener listener = navigator.getGuidanceListener();
        if (listener != null) {
            listener.onStatusChanged(NavigationListener.NavigationStatus.NAVIGATION_STATUS_PREPARE);
        }
        return true;
    }

    @Override
    boolean onLocation(NTPositioningData locationData) {
        // マッチングと誘導処理の間はロックする。
        navigator.lockRouteMatch();
        NTGuidanceRouteMatchResult matchResult = navigator.matchGuidanceRoute(locationData);
        if (matchResult == null) {
            navigator.unlockRouteMatch();
            return false;
        }
        RouteLocationState curr = buildGuidance(locationData);
        navigator.writeGpsLog(curr);

        GuidanceState g = navigator.getGuideState();
        if (g == null) {
            navigator.unlockRouteMatch();
            return false;
        }
        String trace = locationData.toString();
        g.processMatch(matchResult, curr, trace);

        navigator.unlockRouteMatch();
        // The action is decided after the lock is released, so the transitions below run unlocked.
        GuidanceState.MatchAction matchAction = g.onMatchResult(matchResult, curr);

        Logger.verbose(getClass().getSimpleName(), "" + matchAction);
        switch (matchAction) {
            // Indoor arrival pauses instead of idling and hands the floor captured here to the
            // guidance state before reporting arrival.
            case ARRIVAL_INDOOR:
                int floorId = navigator.getFloorIndex();
                navigator.setNavigationState(NavigationMode.PAUSE);
                g.onIndoorArrival(floorId);
                navigator.notifyStateChanged(curr, GuideStatuses.GuideStatus.GUIDE_STATUS_ARRIVAL);
                return true;
            // Normal arrival returns to IDLE, stops guidance and reports arrival.
            case ARRIVAL:
                navigator.setNavigationState(NavigationMode.IDLE);
                g.onStop();
                navigator.stopGuidance();
                navigator.notifyStateChanged(curr, GuideStatuses.GuideStatus.GUIDE_STATUS_ARRIVAL);
                return true;
            // STOP goes through stop(), which is stopNavigation, and reports no guide status.
            case STOP:
                stop();
                navigator.notifyStateChanged(curr, GuideStatuses.GuideStatus.GUIDE_STATUS_NONE);
                return true;
            // Any other action leaves the mode at NAVIGATE.
            default:
                return true;
        }
    }

    @Override
    boolean stop() {
        return stopNavigation();
    }

    @Override
    boolean onGuidanceResult(NTNvGuidanceResult result) {
        // The acquire and release calls are paired around the route check so that the result is
        // applied against a route that cannot change meanwhile. Without a route, the result is
        // dropped and false is returned.
        navigator.acquireRouteMatch();
        boolean applied = false;
        if (navigator.getCurrentRoute() != null) {
            applied = navigator.applyGuidanceResult(result);
        }
        navigator.releaseRouteMatchFacade();
        return applied;
    }

}
