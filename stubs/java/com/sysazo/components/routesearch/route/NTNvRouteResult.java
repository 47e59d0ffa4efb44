// Stand-in for the route engine's result object (the RS6 / NvSearcher native route engine is not
// available here and is not rebuilt). parseRouteData reads the plain route entry of the backend
// replacement's route server through stubs.route.RouteEngineStandIn (bytes in any other form give
// null, a failed search); offline searches (createRouteResult) give null. A parsed route answers
// its points, section (start, vias, goal) and summary from that entry. The Java-side state that
// callers set on a result (summary, follow-road flag) is kept so the project's code runs.
package com.sysazo.components.routesearch.route;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.routesearch.guidance.NTGuidanceRouteMatchResult;
import com.sysazo.components.routesearch.search.NTRouteSection;
import com.sysazo.components.routesearch.search.RouteSearchParam;

import java.util.List;

import stubs.route.RouteEngineStandIn;

public class NTNvRouteResult {
    private final long handle;
    private NTRouteSummary summary;
    private boolean followRoad;
    private NTRouteSection section;

    protected NTNvRouteResult(long handle) {
        this.handle = handle;
    }

    /** The route of the route server's plain route entry, its section of sectionClass; null for other bytes. */
    public static NTNvRouteResult parseRouteData(byte[] data, Class sectionClass) {
        long handle = RouteEngineStandIn.parseRoute(data);
        if (handle == 0) {
            return null;
        }
        NTNvRouteResult result = new NTNvRouteResult(handle);
        List<NTGeoLocation> points = RouteEngineStandIn.points(handle);
        try {
            result.section = (NTRouteSection) sectionClass.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(e);
        }
        result.section.setOriginSpot(points.get(0));
        for (NTGeoLocation via : points.subList(1, points.size() - 1)) {
            result.section.addViaSpot(via);
        }
        result.section.setDestinationSpot(points.get(points.size() - 1));
        return result;
    }

    /** The engine makes a result from an offline search index; without the engine there is none. */
    public static NTNvRouteResult createRouteResult(long routeIndex, Class sectionClass) {
        return null;
    }

    public long getRouteResultPointer() {
        return handle;
    }

    public void destroy() {
        RouteEngineStandIn.destroy(handle);
    }

    /** The engine's route inside this result; without the engine it has only the handle. */
    public TheRoute getTheRoute() {
        return new TheRoute(handle);
    }

    /** Stand-in for the engine's route object: id and native data handle, no sub routes. */
    public static class TheRoute {
        private final long routeData;

        TheRoute(long routeData) {
            this.routeData = routeData;
        }

        public long getRouteId() {
            return routeData;
        }

        public int getSubRouteCount() {
            return 0;
        }

        public long getRouteData() {
            return routeData;
        }
    }

    public NTRouteSection getRouteSection() {
        return section;
    }

    public NTNvRouteSummary getRouteSummary() {
        return RouteEngineStandIn.holdsRoute(handle) ? new NTNvRouteSummary(handle) : null;
    }

    public NTRouteSummary getSummary() {
        return summary;
    }

    public void setSummary(NTRouteSummary summary) {
        this.summary = summary;
    }

    public int getTransport() {
        return summary == null ? -1 : summary.getTransport();
    }

    public NTRouteSummary.CreateFrom getCreaterType() {
        return summary == null ? NTRouteSummary.CreateFrom.UNKNOWN : summary.getCreaterType();
    }

    public List getChargeDetailList() {
        return summary instanceof NTCarRouteSummary ? ((NTCarRouteSummary) summary).getChargeDetailList() : null;
    }

    public boolean isFollowRoad() {
        return followRoad;
    }

    public void setFollowRoad(boolean followRoad) {
        this.followRoad = followRoad;
    }

    public boolean isViaOptimalOrder() {
        return false;
    }

    public int[] getViaOrder() {
        return new int[0];
    }

    public String getMformatVersion() {
        return "";
    }

    public String getEngineVersion() {
        return "";
    }

    public byte[] serialize() {
        return new byte[0];
    }

    /** The engine splits a route by floors; without the engine there are none. */
    public int getFloorCount() {
        return 0;
    }

    public FloorInfo getFloorInfo(int floorIndex) {
        return null;
    }

    /** The engine's id of the route; without the engine there is none. */
    public String getRouteID() {
        return null;
    }

    /** The route's first point; none for a route it does not hold. */
    public NTGeoLocation getDeparture() {
        List<NTGeoLocation> points = RouteEngineStandIn.points(handle);
        return points == null ? null : points.get(0);
    }

    /** The engine builds a route check from the match; without the engine there is none. */
    public RouteSearchParam createRouteCheckParameter(NTGuidanceRouteMatchResult matchResult, NTRouteSummary.RouteSearchIdentifier identifier) {
        return null;
    }

    /** The engine builds a reroute section from the match; without the engine there is none. */
    public NTRouteSection createRouteSectionForReroute(NTGuidanceRouteMatchResult matchResult, NTRouteSpotLocation location, NTRouteSummary.RouteSearchIdentifier identifier) {
        return null;
    }

    /** The route's points, start to goal (straight segments between them). */
    public List getRouteLocationList() {
        return RouteEngineStandIn.points(handle);
    }
}
