package guidance;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.positioning.location.NTRouteMatchResult;

import com.sysazo.components.navi.navigation.g_2;

/**
 * Navigatorを所有する位置情報ソースのベースクラス。
 */
abstract class NavigatorLocationSource {

    /**
     * ナビゲータ。
     */
    final g_2 navigator;

    /**
     * Nothing is cached; both getters read from the navigator on every call.
     */
    NavigatorLocationSource(g_2 navigator) {
        this.navigator = navigator;
    }

    public NTGeoLocation getGeoLocation() {
        return navigator.b();
    }

    public NTRouteMatchResult getRouteMatchResult2() {
        return navigator.c().getRouteMatchResult();
    }
}
