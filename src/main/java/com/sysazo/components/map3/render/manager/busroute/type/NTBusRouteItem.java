package com.sysazo.components.map3.render.manager.busroute.type;

import java.util.List;

import map.busroute.BusRouteItem;

/**
 * The bus routes made for one mesh, as the layer draws them. Destroyed when it leaves the cache.
 */
public final class NTBusRouteItem {
    private final String meshName;
    private List<BusRouteItem> busRouteMultiSegmentList;

    public NTBusRouteItem(String meshName, List<BusRouteItem> busRouteMultiSegmentList) {
        this.meshName = meshName;
        this.busRouteMultiSegmentList = busRouteMultiSegmentList;
    }

    public String getMeshName() {
        return meshName;
    }

    public List<BusRouteItem> getBusRouteMultiSegmentList() {
        return busRouteMultiSegmentList;
    }

    public void destroy() {
        busRouteMultiSegmentList = null;
    }
}
