/*
 * Stand-in for the native RS6 route drawing (NvRenderer), which is not available here: it keeps
 * the route engine's pointer it was made from, the paint selectors and the floor it is given;
 * drawing draws nothing.
 */
package com.sysazo.components.map3.render.ndk.gl.route;

import com.sysazo.components.common.location.NTFloorData;

import java.util.ArrayList;
import java.util.List;

public class NTNvRs6Route extends NTNvRoute {

    private final long mRs6RoutePointer;
    private final List<NTNvRs6RoutePaintSelector> mRouteSelectors = new ArrayList<>();
    private final List<NTNvRs6RoutePaintSelector> mUnFocusSelectors = new ArrayList<>();
    private final List<NTNvRs6RoutePaintSelector> mPassedSelectors = new ArrayList<>();
    private final List<NTNvRs6TrafficPaintSelector> mTrafficSelectors = new ArrayList<>();
    private final List<NTNvRs6RoadAlertPaintSelector> mRoadAlertSelectors = new ArrayList<>();
    private NTFloorData mFloorData;

    public NTNvRs6Route(long rs6RoutePointer) {
        super(rs6RoutePointer);
        mRs6RoutePointer = rs6RoutePointer;
    }

    public long getRs6RoutePointer() {
        return mRs6RoutePointer;
    }

    public synchronized void addRoutePaintSelector(NTNvRs6RoutePaintSelector selector) {
        mRouteSelectors.add(selector);
    }

    public synchronized void clearRoutePaintSelector() {
        mRouteSelectors.clear();
    }

    public synchronized void addUnFocusSubRoutePaintSelector(NTNvRs6RoutePaintSelector selector) {
        mUnFocusSelectors.add(selector);
    }

    public synchronized void clearUnFocusSubRoutePaintSelector() {
        mUnFocusSelectors.clear();
    }

    public synchronized void addPassedRoutePaintSelector(NTNvRs6RoutePaintSelector selector) {
        mPassedSelectors.add(selector);
    }

    public synchronized void clearPassedRoutePaintSelector() {
        mPassedSelectors.clear();
    }

    public synchronized void addTrafficPaintSelector(NTNvRs6TrafficPaintSelector selector) {
        mTrafficSelectors.add(selector);
    }

    public synchronized void clearTrafficPaintSelector() {
        mTrafficSelectors.clear();
    }

    public synchronized void addRoadAlertPaintSelector(NTNvRs6RoadAlertPaintSelector selector) {
        mRoadAlertSelectors.add(selector);
    }

    public synchronized void clearRoadAlertPaintSelector() {
        mRoadAlertSelectors.clear();
    }

    public synchronized void setFloorData(NTFloorData floorData) {
        mFloorData = floorData;
    }

    public synchronized void clearFloorData() {
        mFloorData = null;
    }
}
