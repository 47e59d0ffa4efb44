/*
 * Stand-in for the native route matcher of positioning 2.0 (NvShared), which is not available
 * here: it keeps which route is set and the via-spot settings, but matches nothing, so a match
 * answers null (no result).
 */
package com.sysazo.components.positioning2.location;

public class NTNvRouteMatch {

    private long routePointer;
    private boolean checkPassViaSpot;
    private int checkAwayFromViaSpotDistance;
    private int maxDistancePassedNearbyViaSpot;

    public synchronized void setRoute(long routePointer, String mFormatVersion) {
        this.routePointer = routePointer;
    }

    public synchronized void setRoute(long routePointer, String mFormatVersion, int subRouteIndex,
            int linkArrayIndex, int coordBIndex) {
        this.routePointer = routePointer;
    }

    public synchronized void deleteRoute() {
        routePointer = 0;
    }

    public synchronized boolean hasRoute() {
        return routePointer != 0;
    }

    /** No native matcher: no result. */
    public NTRouteMatchResult createRouteMatchResult(NTPositioningResult positioningResult) {
        return null;
    }

    public void resetCheckPassViaSpot() {
    }

    public void setIsEnabledCheckPassViaSpot(boolean enabled) {
        checkPassViaSpot = enabled;
    }

    public void setCheckAwayFromViaSpotDistance(int distance) {
        checkAwayFromViaSpotDistance = distance;
    }

    public void setMaxDistancePassedNearbyViaSpot(int distance) {
        maxDistancePassedNearbyViaSpot = distance;
    }
}
