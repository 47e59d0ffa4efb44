/*
 * Paused mode: fixes go through the base onLocation, which logs and notifies without matching.
 * Resume returns to NAVIGATE, stop returns to IDLE, and starting a route stays in PAUSE.
 */
package com.sysazo.components.navi.navigation;

import com.sysazo.components.routesearch.route.RouteResultHolder;

/**
 * PAUSE（一時停止）状態。測位結果はGPSログに出力するが、マッチング・誘導出力は行わない。
 */
class PauseState extends NavigationState {

    PauseState(NavigationGuidance navigator) {
        super(navigator, NavigationMode.PAUSE);
    }

    @Override
    boolean startRoute(RouteResultHolder holder) {
        boolean success = navigateRoute(holder, null, false, true);
        if (!success) {
            return false;
        }
        return true;
    }

    @Override
    boolean resume() {
        navigator.setNavigationState(NavigationMode.NAVIGATE);
        return true;
    }

    @Override
    boolean stop() {
        return stopNavigation();
    }
}
