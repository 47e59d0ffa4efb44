package stubs.guidance;

import static stubs.route.RouteEngineStandIn.set;

import android.os.Handler;
import android.os.Looper;

import com.sysazo.components.common.location.NTGeoLocation;

import java.util.ArrayList;
import java.util.List;

import app.core.NavigationPrefs;
import app.offroute.RainfallCallback;
import app.reroute.RerouteType;
import app.route.model.CurrentLocationRouteSpot;
import app.setting.CarSectionConverters;
import com.sysazo.components.navi.navigation.GuideStatuses;
import app.reroute.GuidanceStatus;
import app.route.RouteGuidance;
import app.route.model.RouteSpot;
import com.sysazo.components.common.location.NTLocationUtil;
import com.sysazo.components.routesearch.guidance.NTGuidanceRouteMatchResult;
import com.sysazo.components.routesearch.search.NTRouteSection;
import location.NTGeoLocationMappersKt;
import guidance.GuidanceItem;
import guidance.PositioningSource;
import guidance.RouteGuidanceList;
import app.navigation2.NavigationObserver;
import com.sysazo.components.navi.navigation.RouteLocationState;
import com.sysazo.components.positioning.location.NTPositioningData;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;
import notice.NavigationNotice;
import navigation.route.NavigationRoute;
import navigation2.RouteGuidanceController;
import navigation2.RouteSectionListener;

/**
 * Stand-in for the route guidance engine (a native library that is not rebuilt): it keeps the
 * start, goal, waypoints and route list it is given and whether guidance was started or paused,
 * but computes no road route, so there is no current section. Its route runs
 * in straight lines from the start through the route alert's via points to the destination.
 * The guidance status the engine reports as it goes is given to the status callbacks the app
 * hands it (the reports to the server): as guidance starts (heading for the first stop of
 * the route alert, none passed, on the route), at each position the positioning hands on while
 * guidance runs (heading for the next stop, on or off the route by the distance from its lines),
 * after a reroute, as it passes a via point (at that stop) and as it stops or arrives (at the
 * goal); a status at a stop has its place in the route (from 1) as the spot index, one heading
 * for a stop 0. The arrival time is reckoned back to the leg and along it at a fixed speed.
 * The location state is the guide point of the next stop in the route's guide point list. At each
 * position every guide point ahead gets its distance along the route and time from there (the
 * distance to the next stop and the guide points' own distances along the route), the match moves
 * on past those left behind, and the section listener hears the list, as the engine tells it.
 * A position near the next stop passes it; near the destination, guidance ends as arrived: the
 * route-state flow gives the arrival notice. As guidance ends (stopped or arrived), the section
 * listener hears the route end, posted to the main thread. A position that leaves the route (a
 * designated route, one with a route line, is not rerouted) has the route searched again from
 * there when the app's automatic reroute is on, the section listener hearing the search start and
 * its answer; else it gives the reroute notice and tells the section listener the route was left.
 * The answers of its state, read as their callers read them: isPaused, guidance under way (running
 * or paused); hasRoute, guidance paused; resetGuidance, resume; updateLocation, reroute from there;
 * updateLocationWithState, the same through a via point added as the next stop; a new route alert
 * starts guidance along it, as the engine does when handed a route; startGuidance takes a notice
 * pending as handled (the screens call it after showing one) and does not start guidance again on
 * a route arrived at (a new route alert does).
 */
public final class RouteGuidanceStandIn implements RouteGuidanceController, NavigationObserver {
    /** The speed, in metres a second (30 km/h), the arrival time is reckoned at. */
    private static final double SPEED = 30000 / 3600.0;
    /** How near, in metres, a position must come to a stop to reach it. */
    private static final int ARRIVAL_METRES = 30;
    /** How far, in metres, a position may lie from the route's lines and still be on the route. */
    private static final int OFF_ROUTE_METRES = 100;
    /** The last notice, kept until a screen has handled it. */
    private final MutableSharedFlow<NavigationNotice> notices = SharedFlowKt.MutableSharedFlow(1, 0, BufferOverflow.DROP_OLDEST);
    private final List<? extends RainfallCallback> statusCallbacks;
    private NTGeoLocation startLocation;
    private NTGeoLocation goalLocation;
    private List waypoints = new ArrayList();
    private List routeList = new ArrayList();
    private NavigationRoute routeAlert;
    private final stubs.route.GuidanceListSearch guidanceList = new stubs.route.GuidanceListSearch();
    private RouteSectionListener routeSectionListener;
    private boolean active;
    private boolean paused;
    private boolean arrived;
    private NTGeoLocation lastPosition;
    /** Where the leg to the next stop begins: the start, the via point passed last, or where the route was searched again. */
    private NTGeoLocation legStart;
    private boolean offRoute;
    /** The place in the route's stops (via points, then the destination) of the next one. */
    private int nextStop;

    public RouteGuidanceStandIn() {
        this(new ArrayList<RainfallCallback>());
    }

    public RouteGuidanceStandIn(List<? extends RainfallCallback> statusCallbacks) {
        this.statusCallbacks = statusCallbacks;
    }

    @Override
    public GuidanceItem getCurrentLocationState() {
        return getLocationState();
    }

    @Override
    public RouteGuidance getCurrentSection() {
        return null;
    }

    @Override
    public RouteGuidanceList getCurrentRoute() {
        return guidanceList.of(routeAlert); // the guide points of the route searched for the alert (stubs.route.GuidanceListSearch)
    }

    /** The guide point of the next stop, its distance and time from the last position; none before guidance or its route's guide points. */
    @Override
    public GuidanceItem getLocationState() {
        return active && routeAlert != null ? stopItem(nextStop) : null;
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
        return notices;
    }

    @Override
    public void clearRoute() {
        routeList = new ArrayList();
        waypoints = new ArrayList();
        startLocation = null;
        goalLocation = null;
        active = false;
        paused = false;
        arrived = false;
    }

    /** The stop whose guide point the item is. */
    @Override
    public RouteSpot createLocationState(GuidanceItem state) {
        List<RouteSpot> stops = routeAlert == null ? new ArrayList<>() : stops();
        for (int i = 0; state != null && i < stops.size(); i++) {
            if (stopItem(i) == state) {
                return stops.get(i);
            }
        }
        return null;
    }

    /** The guide point of the route's stop at index among the route's guide points (vias, then the goal), or null. */
    private GuidanceItem stopItem(int index) {
        RouteGuidanceList list = getCurrentRoute();
        for (int i = 0; list != null && i < list.getGuidePointCount(); i++) {
            int type = list.getGuidePoint(i).getGuidePoint().getType();
            if ((type == 2 || type == 1) && index-- == 0) {
                return list.getGuidePoint(i);
            }
        }
        return null;
    }

    @Override
    public PositioningSource getGuidanceInput() {
        return null;
    }

    @Override
    public boolean hasRoute() {
        return active && paused;
    }

    @Override
    public boolean isArrived() {
        return arrived;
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
        return active;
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

    /** A new route, as the engine takes it, starts guidance along it. */
    @Override
    public void setRouteAlert(NavigationRoute route) {
        boolean newRoute = route == null || !route.equals(routeAlert);
        if (newRoute) {
            arrived = false;
        }
        routeAlert = route;
        guidanceList.of(route);
        if (newRoute && route != null) {
            active = false;
            startGuidance();
        }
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
        notices.resetReplayCache();
        if (arrived) {
            return;
        }
        boolean starting = !active;
        active = true;
        paused = false;
        if (starting && routeAlert != null) {
            nextStop = 0;
            lastPosition = null;
            legStart = routeStart();
            arrived = false;
            offRoute = false;
            statusCallbacks.forEach(RainfallCallback::start);
            report(status(currentLocation(), NTGuidanceRouteMatchResult.ONROUTE_STATE.ONROUTE_STATUS_MMVALID_ONROUTE));
            tellSectionListener(RouteSectionListener::onRouteStart);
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
                    reroutable(), NTGuidanceRouteMatchResult.ONROUTE_STATE.ONROUTE_STATUS_MMVALID_ONROUTE, currentLocation()));
            statusCallbacks.forEach(RainfallCallback::stop);
        }
        if (stopping) {
            tellSectionListener(RouteSectionListener::onRouteEnd);
        }
    }

    /** As the engine does, a route's start or end is told after the start or stop call has returned. */
    private void tellSectionListener(java.util.function.Consumer<RouteSectionListener> event) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (routeSectionListener != null) {
                event.accept(routeSectionListener);
            }
        });
    }

    /** A position while guidance runs: the next stop reached or passed, or the route kept or left. */
    private void onPosition(NTGeoLocation here) {
        if (!active || paused || routeAlert == null || here == null) {
            return;
        }
        lastPosition = here;
        List<RouteSpot> stops = stops();
        if (NTLocationUtil.getDistance(here, location(stops.get(nextStop))) <= ARRIVAL_METRES) {
            if (nextStop < stops.size() - 1) {
                legStart = location(stops.get(nextStop));
                report(new GuidanceStatus(stops.get(nextStop), nextStop + 1, 0, carTypeCode(), reroutable(),
                        NTGuidanceRouteMatchResult.ONROUTE_STATE.ONROUTE_STATUS_MMVALID_ONROUTE, here));
                GuidanceItem passed = stopItem(nextStop);
                nextStop++;
                if (passed != null) {
                    guidanceList.matchAt(passed.getGuidePoint().getIndex() + 1);
                }
                guide(here, GuideStatuses.GuideStatus.GUIDE_STATUS_PASSVIAPOINT);
                return;
            }
            lastPosition = here;
            arrived = true;
            notices.tryEmit(NavigationNotice.ArrivedNotice.INSTANCE);
            stopGuidance();
            return;
        }
        boolean off = distanceFromRoute(here, stops) > OFF_ROUTE_METRES;
        report(status(here, off ? NTGuidanceRouteMatchResult.ONROUTE_STATE.ONROUTE_STATUS_MMVALID_OFFROUTE
                : NTGuidanceRouteMatchResult.ONROUTE_STATE.ONROUTE_STATUS_MMVALID_ONROUTE));
        guide(here, GuideStatuses.GuideStatus.GUIDE_STATUS_NONE);
        if (off && !offRoute && reroutable()) {
            NavigationPrefs prefs = NavigationPrefs.getInstance(null);
            if (prefs != null && prefs.getAutoReroute()) {
                reroute(here, RerouteType.AUTO_REROUTE);
                return;
            }
            notices.tryEmit(NavigationNotice.RerouteNotice.INSTANCE);
            NTRouteSection section = CarSectionConverters.toNTCarSection(routeAlert);
            tellSectionListener(listener -> listener.onSectionStart(section));
        }
        offRoute = off;
    }

    /** Each guide point ahead gets its distance and time from here, the match moving on past those behind; the section listener hears the guidance list, as at each position of the engine. */
    private void guide(NTGeoLocation here, GuideStatuses.GuideStatus guideStatus) {
        GuidanceItem item = stopItem(nextStop);
        if (item == null) {
            return;
        }
        int metres = metresToNextStop(here);
        int stop = item.getGuidePoint().getIndex();
        RouteGuidanceList list = getCurrentRoute();
        int next = list.indexOf(RouteGuidanceList.DisplayMode.NORMAL);
        while (next < stop && metres + guidanceList.distance(stop, next) <= 0) {
            next++;
        }
        if (next > list.indexOf(RouteGuidanceList.DisplayMode.NORMAL)) {
            guidanceList.matchAt(next);
        }
        for (int i = next; i < list.getGuidePointCount(); i++) {
            int ahead = metres + guidanceList.distance(stop, i);
            set(list.getGuidePoint(i), "distanceFromCurrentLocation", ahead);
            set(list.getGuidePoint(i), "forecastPassTimeSec", (long) Math.ceil(ahead / SPEED));
        }
        tellSectionListener(listener -> listener.onGuidanceBegin(list, guideStatus));
    }

    /**
     * Searches the route again from here through the stops left, as the engine does: the route
     * now starts here. The section listener hears the search start and, once it answers, the new route.
     */
    private void reroute(NTGeoLocation here, RerouteType type) {
        List<RouteSpot> stops = stops();
        routeAlert = routeAlert.copy(CurrentLocationRouteSpot.Companion.create(NTGeoLocationMappersKt.toMapCoordinate(here), "", false, null),
                new ArrayList<>(stops.subList(nextStop, stops.size() - 1)), routeAlert.getDestination(), routeAlert.getRouteSearchCondition(),
                routeAlert.getRouteLineId(), routeAlert.getParkingListAroundDestination());
        NTRouteSection section = CarSectionConverters.toNTCarSection(routeAlert);
        tellSectionListener(listener -> listener.onSectionComplete(type, section));
        guidanceList.of(routeAlert, found -> tellSectionListener(listener -> listener.onRouteUpdate(type, found)));
        nextStop = 0;
        startLocation = here;
        lastPosition = here;
        legStart = here;
        offRoute = false;
        report(status(here, NTGuidanceRouteMatchResult.ONROUTE_STATE.ONROUTE_STATUS_MMVALID_ONROUTE));
    }

    /**
     * The status heading for the next stop from here, the arrival time reckoned from here to the
     * nearest point of the leg to that stop, then along it.
     */
    private GuidanceStatus status(NTGeoLocation here, NTGuidanceRouteMatchResult.ONROUTE_STATE state) {
        int seconds = (int) Math.ceil(metresToNextStop(here) / SPEED);
        return new GuidanceStatus(stops().get(nextStop), 0, seconds, carTypeCode(), reroutable(), state, here);
    }

    /** The metres from here to the nearest point of the leg to the next stop, then along it. */
    private int metresToNextStop(NTGeoLocation here) {
        NTGeoLocation target = location(stops().get(nextStop));
        NTGeoLocation onLeg = nearestPoint(here, legStart, target);
        return NTLocationUtil.getDistance(here, onLeg) + NTLocationUtil.getDistance(onLeg, target);
    }

    /** The route alert's via points, then its destination. */
    private List<RouteSpot> stops() {
        List<RouteSpot> stops = new ArrayList<>();
        if (routeAlert.getViaList() != null) {
            stops.addAll(routeAlert.getViaList());
        }
        stops.add(routeAlert.getDestination());
        return stops;
    }

    /** The metres from here to the nearest point of the straight lines from the leg's start through the stops left. */
    private int distanceFromRoute(NTGeoLocation here, List<RouteSpot> stops) {
        NTGeoLocation from = legStart;
        int nearest = Integer.MAX_VALUE;
        for (RouteSpot stop : stops.subList(nextStop, stops.size())) {
            NTGeoLocation to = location(stop);
            nearest = Math.min(nearest, NTLocationUtil.getDistance(here, nearestPoint(here, from, to)));
            from = to;
        }
        return nearest;
    }

    /** The point of the straight line from one place to another nearest to here. */
    private static NTGeoLocation nearestPoint(NTGeoLocation here, NTGeoLocation from, NTGeoLocation to) {
        double dx = to.getLongitudeMillSec() - from.getLongitudeMillSec();
        double dy = to.getLatitudeMillSec() - from.getLatitudeMillSec();
        double length = dx * dx + dy * dy;
        double t = length == 0 ? 0 : Math.max(0, Math.min(1, ((here.getLongitudeMillSec() - from.getLongitudeMillSec()) * dx
                + (here.getLatitudeMillSec() - from.getLatitudeMillSec()) * dy) / length));
        return new NTGeoLocation((int) Math.round(from.getLatitudeMillSec() + t * dy), (int) Math.round(from.getLongitudeMillSec() + t * dx));
    }

    private static NTGeoLocation location(RouteSpot spot) {
        return NTGeoLocationMappersKt.toNTGeoLocation(spot.getCoordinate());
    }

    /** A designated route (one with a route line) is kept, not searched again. */
    private boolean reroutable() {
        return !routeAlert.hasRouteLineId();
    }

    private void report(GuidanceStatus status) {
        for (RainfallCallback callback : statusCallbacks) {
            callback.update(status);
        }
    }

    /** The last position during guidance, else where the route starts. */
    private NTGeoLocation currentLocation() {
        return lastPosition != null ? lastPosition : routeStart();
    }

    /** The start location given, else the route alert's departure. */
    private NTGeoLocation routeStart() {
        return startLocation != null ? startLocation
                : NTGeoLocationMappersKt.toNTGeoLocation(routeAlert.getDeparture().getCoordinate());
    }

    private String carTypeCode() {
        String code = routeAlert.getRouteSearchCondition() == null || routeAlert.getRouteSearchCondition().getCarType() == null
                ? null : routeAlert.getRouteSearchCondition().getCarType().getCarTypeCode();
        return code == null ? "" : code;
    }

    /** Searches the route again from the given place: the route now starts there. */
    @Override
    public void updateLocation(NTGeoLocation location) {
        if (!active || routeAlert == null || location == null) {
            return;
        }
        reroute(location, RerouteType.USER_REROUTE);
    }

    @Override
    public void onLocationUpdate(NTPositioningData location, boolean invalid) {
        if (!invalid) {
            onPosition(location.createLocation());
        }
    }

    @Override
    public void onNavigationState(RouteLocationState state, boolean invalid) {
        if (!invalid) {
            onPosition(state.getPositioningData().createLocation());
        }
    }

    @Override
    public void onPositioningStopped() {
    }

    @Override
    public void onNavigationEnd() {
    }

    /** Adds the spot as a via point, the next stop, and searches the route again from the given place through it. */
    @Override
    public void updateLocationWithState(NTGeoLocation location, RouteSpot state) {
        if (!active || routeAlert == null) {
            return;
        }
        List<RouteSpot> vias = new ArrayList<>(routeAlert.getViaList() == null ? new ArrayList<>() : routeAlert.getViaList());
        vias.add(nextStop, state);
        routeAlert = routeAlert.withViaList(vias);
        if (location != null) {
            reroute(location, RerouteType.ADD_VIA_REROUTE);
        }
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
