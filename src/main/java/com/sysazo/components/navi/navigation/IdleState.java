/*
 * Handles the idle mode, where the only accepted operation is starting a route at a given
 * position. On success it resets the toll id, switches the navigator to NAVIGATE mode and tells
 * the guidance state to restart.
 */
package com.sysazo.components.navi.navigation;

import com.sysazo.components.routesearch.route.NTRoutePosition;
import com.sysazo.components.routesearch.route.RouteResultHolder;

/**
 * IDLE（待機）状態。経路なし・ナビゲーション未開始。
 */
class IdleState extends NavigationState {

    IdleState(NavigationGuidance navigator) {
        super(navigator, NavigationMode.IDLE);
    }

    @Override
    boolean startRouteAt(RouteResultHolder holder, NTRoutePosition position) {
        GuidanceState g = navigator.getGuideState();
        if (g == null) {
            return false;
        }
        // The guide-road flag decides whether the route update is notified, and matching is not
        // updated, unlike the startRoute paths of NAVIGATE and PAUSE.
        boolean success = navigateRoute(holder, position, g.isGuideRoad(), false);
        if (!success) {
            return false;
        }
        navigator.resetTollId();
        navigator.setNavigationState(NavigationMode.NAVIGATE);
        g.onRestart();
        return true;
    }


}
