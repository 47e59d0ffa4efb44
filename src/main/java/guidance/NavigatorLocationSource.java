/*
 * Base for location sources that read the current location and route match result from a shared
 * RouteLocationState on each call. Beyond the navigator reference, it stores nothing.
 */
package guidance;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.positioning.location.NTRouteMatchResult;

import com.sysazo.components.navi.navigation.RouteLocationState;

/**
 * Navigatorを所有する位置情報ソースのベースクラス。
 */
abstract class NavigatorLocationSource {

    /**
     * ナビゲータ。
     */
    final RouteLocationState navigator;

    NavigatorLocationSource(RouteLocationState navigator) {
        this.navigator = navigator;
    }

    public NTGeoLocation getGeoLocation() {
        return navigator.getLocation();
    }

    public NTRouteMatchResult getRouteMatchResult2() {
        // Read through the navigator's positioning data on every call, so the value follows the
        // navigator's latest state.
        return navigator.getPositioningData().getRouteMatchResult();
    }
}
