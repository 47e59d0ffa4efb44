package com.sysazo.libra.setting;

/**
 * Dynamic setting of the route search handler.
 */
public class RouteSearchDynamicSetting extends AbsLibraDynamicSetting {

    public RouteSearchDynamicSetting() {
    }

    public RouteSearchDynamicSetting(RouteSearchDynamicSetting other) {
    }
}
