package com.sysazo.components.map3.options.access.loader.common.value.customizedrouteinfo;

import java.util.List;

/**
 * The customized routes that cross one mesh, by route id.
 */
public final class NTCustomizedRouteInfoMainInfo {
    private final List<String> routeIdList;

    public NTCustomizedRouteInfoMainInfo(List<String> routeIdList) {
        this.routeIdList = routeIdList;
    }

    public List<String> getRouteIdList() {
        return routeIdList;
    }
}
