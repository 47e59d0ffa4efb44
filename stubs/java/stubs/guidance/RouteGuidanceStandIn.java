package stubs.guidance;

import com.sysazo.components.common.location.NTGeoLocation;

import java.util.ArrayList;
import java.util.List;

import app.route.RouteGuidance;
import app.route.model.RouteSpot;
import guidance.GuidanceItem;
import guidance.PositioningSource;
import guidance.RouteGuidanceList;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;
import navigation.route.NavigationRoute;
import navigation2.RouteGuidanceController;
import navigation2.RouteSectionListener;

/**
 * Stand-in for the route guidance engine (a native library that is not rebuilt): it keeps the
 * start, goal, waypoints and route list it is given and whether guidance was started or paused,
 * but never computes a route, so there is no current section, location state or notice.
 */
public final class RouteGuidanceStandIn implements RouteGuidanceController {
    private NTGeoLocation startLocation;
    private NTGeoLocation goalLocation;
    private List waypoints = new ArrayList();
    private List routeList = new ArrayList();
    private NavigationRoute routeAlert;
    private RouteSectionListener routeSectionListener;
    private boolean active;
    private boolean paused;

    @Override
    public GuidanceItem getCurrentLocationState() {
        return null;
    }

    @Override
    public RouteGuidance getCurrentSection() {
        return null;
    }

    @Override
    public RouteGuidanceList getCurrentRoute() {
        return null;
    }

    @Override
    public GuidanceItem getLocationState() {
        return null;
    }

    @Override
    public NavigationRoute getRouteAlert() {
        return routeAlert;
    }

    @Override
    public List getRouteList() {
        return routeList;
    }

    @Override
    public Flow getRouteStateFlow() {
        return FlowKt.emptyFlow();
    }

    @Override
    public void clearRoute() {
        routeList = new ArrayList();
        waypoints = new ArrayList();
        startLocation = null;
        goalLocation = null;
        active = false;
        paused = false;
    }

    @Override
    public RouteSpot createLocationState(GuidanceItem state) {
        return null;
    }

    @Override
    public PositioningSource getGuidanceInput() {
        return null;
    }

    @Override
    public boolean hasRoute() {
        return !routeList.isEmpty();
    }

    @Override
    public boolean isArrived() {
        return false;
    }

    @Override
    public boolean isFinished() {
        return !active;
    }

    @Override
    public boolean isGuidanceActive() {
        return active && !paused;
    }

    @Override
    public boolean isPaused() {
        return paused;
    }

    @Override
    public boolean isRerouting() {
        return false;
    }

    @Override
    public void pauseGuidance() {
        paused = true;
    }

    @Override
    public void refreshRoute() {
    }

    @Override
    public void resetGuidance() {
        active = false;
        paused = false;
    }

    @Override
    public void resumeGuidance() {
        paused = false;
    }

    @Override
    public void setGoalLocation(NTGeoLocation location) {
        goalLocation = location;
    }

    @Override
    public void setRouteAlert(NavigationRoute route) {
        routeAlert = route;
    }

    @Override
    public void setRouteList(List routeList) {
        this.routeList = routeList == null ? new ArrayList() : routeList;
    }

    @Override
    public void setStartLocation(NTGeoLocation location) {
        startLocation = location;
    }

    @Override
    public void setWaypoints(List waypoints) {
        this.waypoints = waypoints == null ? new ArrayList() : waypoints;
    }

    @Override
    public void startGuidance() {
        active = true;
        paused = false;
    }

    @Override
    public void stopGuidance() {
        active = false;
        paused = false;
    }

    @Override
    public void updateLocation(NTGeoLocation location) {
    }

    @Override
    public void updateLocationWithState(NTGeoLocation location, RouteSpot state) {
    }

    @Override
    public RouteSectionListener getRouteSectionListener() {
        return routeSectionListener;
    }

    @Override
    public void setRouteSectionListener(RouteSectionListener listener) {
        routeSectionListener = listener;
    }
}
