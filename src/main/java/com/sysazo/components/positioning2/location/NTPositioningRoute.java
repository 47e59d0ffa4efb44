package com.sysazo.components.positioning2.location;

/**
 * The route positioning matches against: the route data of a search result, the map format
 * version it was searched on, whether it follows the road, and where on it matching starts.
 * Holders share it through retain/release; the last release lets go of the route data.
 */
public class NTPositioningRoute {

    private static final int DEFAULT_INDEX = -1;

    private long routePointer;
    private final long originalRoutePointer;
    private final String routeMFormatVersion;
    private final boolean followRoad;
    private int subRouteIndex = DEFAULT_INDEX;
    private int linkArrayIndex = DEFAULT_INDEX;
    private int coordBIndex = DEFAULT_INDEX;
    private int refCount = 1;

    public NTPositioningRoute(long routeData, String routeMFormatVersion, boolean followRoad) {
        this.routePointer = routeData;
        this.originalRoutePointer = routeData;
        this.routeMFormatVersion = routeMFormatVersion;
        this.followRoad = followRoad;
    }

    public void setRoutePositionIndex(int subRouteIndex, int linkArrayIndex, int coordBIndex) {
        this.subRouteIndex = subRouteIndex;
        this.linkArrayIndex = linkArrayIndex;
        this.coordBIndex = coordBIndex;
    }

    /** True while no start position has been set: matching starts at the route's beginning. */
    public boolean isDefaultRoutePositionIndex() {
        return subRouteIndex == DEFAULT_INDEX && linkArrayIndex == DEFAULT_INDEX && coordBIndex == DEFAULT_INDEX;
    }

    public int getSubRouteIndex() {
        return subRouteIndex;
    }

    public int getLinkArrayIndex() {
        return linkArrayIndex;
    }

    public int getCoordBIndex() {
        return coordBIndex;
    }

    /** The route data, or 0 once the last holder has released it. */
    public synchronized long getRoutePointer() {
        return routePointer;
    }

    /** The route data this route was made from, kept as the route's id after release. */
    public long getOriginalRoutePointer() {
        return originalRoutePointer;
    }

    /** The search result to log, or 0 when there is none. */
    public synchronized long getSearchResultPointer() {
        return routePointer;
    }

    public String getRouteMFormatVersion() {
        return routeMFormatVersion;
    }

    public boolean isFollowRoad() {
        return followRoad;
    }

    public synchronized void retain() {
        refCount++;
    }

    public synchronized void release() {
        if (refCount > 0 && --refCount == 0) {
            routePointer = 0;
        }
    }
}
