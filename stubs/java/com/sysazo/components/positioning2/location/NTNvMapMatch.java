/*
 * Stand-in for the positioning engine's map matcher (Positioning2), which is not available here:
 * it keeps the route it is given and matches nothing. It asks for no meshes, finds no road
 * links, and makes no map-match result (null, as when correction is off).
 */
package com.sysazo.components.positioning2.location;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.render.ndk.NvStandIn;
import com.sysazo.components.positioning2.mformat.NTMFormatVersion;

public class NTNvMapMatch {

    static {
        NvStandIn.loadLibrary("Positioning2");
    }

    private final String basePath;
    private final long dataSource;
    private NTPositioningRoute route;
    private NTRouteMatchResult routeMatchResult;

    public NTNvMapMatch(String basePath, long dataSource) {
        this.basePath = basePath;
        this.dataSource = dataSource;
    }

    public void setRoute(NTPositioningRoute route) {
        this.route = route;
    }

    public void deleteRoute() {
        route = null;
        routeMatchResult = null;
    }

    public void setRouteMatchResult(NTRouteMatchResult routeMatchResult) {
        this.routeMatchResult = routeMatchResult;
    }

    public long[] getRequiredMeshIds(NTGeoLocation location) {
        return new long[0];
    }

    public long[] getAroundMeshIds(NTGeoLocation location) {
        return new long[0];
    }

    public long[] getOnRouteMeshIds() {
        return new long[0];
    }

    /** The version of the map data the matcher reads; none is read. */
    public NTMFormatVersion getMFormatVersion() {
        return null;
    }

    public LinkAttribute getDRFeedbackType() {
        return null;
    }

    public NTMapMatchResult.ChangeRoadResult getChangeRoadResult() {
        return NTMapMatchResult.ChangeRoadResult.NONE;
    }

    public int getRoadLinkPositionSetCount() {
        return 0;
    }

    public NTRoadLinkPositionResultSet getRoadLinkPositionResultSet(int index) {
        return null;
    }

    public NTMapMatchResult createMapMatchResult(NTDeadReckoningResult result, NTMapMatchCondition condition) {
        return null;
    }

    public void destroy() {
        deleteRoute();
    }
}
