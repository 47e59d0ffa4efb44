package stubs.guidance;

import com.sysazo.components.common.location.NTGeoLocation;

import java.util.ArrayList;
import java.util.List;

import app.offroute.RainfallCallback;
import app.reroute.GuidanceStatus;
import app.route.RouteGuidance;
import app.route.model.RouteSpot;
import com.sysazo.components.common.location.NTLocationUtil;
import com.sysazo.components.routesearch.guidance.NTGuidanceRouteMatchResult;
import location.NTGeoLocationMappersKt;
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
 * The guidance status the engine reports as it goes is given to the status callbacks the app
 * hands it (the reports to the server) twice: as guidance starts (heading for the first stop of
 * the route alert, none passed, on the route, the arrival time reckoned along the straight line at
 * a fixed speed) and as it stops (at the goal, its place in the route as the spot index).
 */
public final class RouteGuidanceStandIn implements RouteGuidanceController {
    /** The speed, in metres a second (30 km/h), the arrival time is reckoned at. */
    private static final double SPEED = 30000 / 3600.0;
    private final List<? extends RainfallCallback> statusCallbacks;
    private NTGeoLocation startLocation;
    private NTGeoLocation goalLocation;
    private List waypoints = new ArrayList();
    private List routeList = new ArrayList();
    private NavigationRoute routeAlert;
    private RouteSectionListener routeSectionListener;
    private boolean active;
    private boolean paused;

    public RouteGuidanceStandIn() {
        this(new ArrayList<RainfallCallback>());
    }

    public RouteGuidanceStandIn(List<? extends RainfallCallback> statusCallbacks) {
        this.statusCallbacks = statusCallbacks;
    }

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
        boolean starting = !active;
        active = true;
        paused = false;
        if (starting && routeAlert != null) {
            List vias = routeAlert.getViaList();
            RouteSpot target = vias == null || vias.isEmpty() ? routeAlert.getDestination() : (RouteSpot) vias.get(0);
            NTGeoLocation here = currentLocation();
            int seconds = (int) Math.ceil(NTLocationUtil.getDistance(here,
                    NTGeoLocationMappersKt.toNTGeoLocation(target.getCoordinate())) / SPEED);
            statusCallbacks.forEach(RainfallCallback::start);
            report(new GuidanceStatus(target, 0, seconds, carTypeCode(), false,
                    NTGuidanceRouteMatchResult.ONROUTE_STATE.ONROUTE_STATUS_MMVALID_ONROUTE, here));
        }
    }

    @Override
    public void stopGuidance() {
        boolean stopping = active;
        active = false;
        paused = false;
        if (stopping && routeAlert != null) {
            List vias = routeAlert.getViaList();
            report(new GuidanceStatus(routeAlert.getDestination(), (vias == null ? 0 : vias.size()) + 1, 0, carTypeCode(),
                    false, NTGuidanceRouteMatchResult.ONROUTE_STATE.ONROUTE_STATUS_MMVALID_ONROUTE, currentLocation()));
            statusCallbacks.forEach(RainfallCallback::stop);
        }
    }

    private void report(GuidanceStatus status) {
        for (RainfallCallback callback : statusCallbacks) {
            callback.update(status);
        }
    }

    /** The start location given, else the route alert's departure. */
    private NTGeoLocation currentLocation() {
        return startLocation != null ? startLocation
                : NTGeoLocationMappersKt.toNTGeoLocation(routeAlert.getDeparture().getCoordinate());
    }

    private String carTypeCode() {
        String code = routeAlert.getRouteSearchCondition() == null || routeAlert.getRouteSearchCondition().getCarType() == null
                ? null : routeAlert.getRouteSearchCondition().getCarType().getCarTypeCode();
        return code == null ? "" : code;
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
