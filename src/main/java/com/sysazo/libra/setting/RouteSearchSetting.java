package com.sysazo.libra.setting;

/**
 * Dynamic setting handed to the route search handler.
 */
public class RouteSearchSetting extends RouteSearchDynamicSetting {

    public RouteSearchSetting() {
    }

    public RouteSearchSetting(RouteSearchDynamicSetting other) {
        super(other);
    }
}
