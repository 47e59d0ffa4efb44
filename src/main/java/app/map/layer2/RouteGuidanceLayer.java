/*
 * Wraps the host's location provider for route guidance. Most methods pass straight through to the
 * provider, and those that read the current route from getRouteAlert return null, false or an
 * empty list when there is none. The constructor fetches the provider and builds one
 * RouteSectionListener. onStart installs the listener unless it is already installed, and each
 * callback forwards to the map controller that onCreate obtains. Many public methods are aliases:
 * for example, getGoalSpot calls getCurrentSection, and hasRalsaVan reaches isOffRoute through
 * isRalsaVan.
 */
package app.map.layer2;

import biz.sysazo.fleet.value.AbsSpotDetailValue;
import biz.sysazo.fleet.value.CarRouteRequestValue;
import biz.sysazo.fleet.value.SpotItemValue;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.routesearch.search.NTRouteSection;

import app.mapcommon.MapFeatureHost;
import app.map.zoom2.AutoZoomController;
import app.navigation2.NavigationListener;
import navigation2.RouteSectionListener;
import app.navigation3.NavigationGoalSpot;
import app.reroute.RerouteType;
import app.route.RouteGuidance;
import app.route.model.RouteSpot;
import app.route.model.VisitRouteSpot;
import app.setting.CarSectionConverters;
import guidance.GuidanceItem;
import guidance.PositioningSource;
import guidance.RouteGuidanceList;
import map.MapController;
import navigation.route.NavigationRoute;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RouteGuidanceLayer extends BaseMapController {

    private NavigationListener navigationSession;
    private RouteSectionListener navigationListener;
    private AutoZoomController spotOverlay;
    private MapController navigationController;
    /**
     * Starts as an empty list. setMatterIds keeps the caller's list itself and getMatterIds
     * returns it, so a change made on either side is seen by both.
     */
    private List<Long> matterIds = new ArrayList<>();

    /**
     * Adds the spot's model form from toSpotModel to the list, not the SpotItemValue itself.
     */
    private static void addSpotId(List items, SpotItemValue spot) {
        items.add(spot.toSpotModel());
    }

    /**
     * The listener is built in the constructor, before onCreate assigns navigationController.
     * Callbacks that arrive before onCreate would therefore find it null.
     */
    static MapController getNavigationController(RouteGuidanceLayer layer) {
        return layer.navigationController;
    }

    /**
     * Each callback forwards its arguments to exactly one map controller method.
     */
    private RouteSectionListener createListener() {
        return new RouteSectionListener() {

            @Override
            public void onRouteStart() {
                getNavigationController(RouteGuidanceLayer.this).resetNavigation();
            }

            @Override
            public void onSectionStart(NTRouteSection section) {
                getNavigationController(RouteGuidanceLayer.this).showRouteGuidance(section);
            }

            @Override
            public void onGuidanceBegin(RouteGuidanceList list, com.sysazo.components.navi.navigation.GuideStatuses.GuideStatus status) {
                getNavigationController(RouteGuidanceLayer.this).bindNavigation(list, status);
            }

            @Override
            public void onRouteUpdate(RerouteType type, RouteGuidance section) {
                getNavigationController(RouteGuidanceLayer.this).showGuide(type, section);
            }

            @Override
            public void onRouteEnd() {
                getNavigationController(RouteGuidanceLayer.this).clearNavigation();
            }

            @Override
            public void onGuidanceEnd() {
                getNavigationController(RouteGuidanceLayer.this).startNavigation();
            }

            @Override
            public void onSectionUpdate(RerouteType type, NTRouteSection section) {
                getNavigationController(RouteGuidanceLayer.this).showSectionInfo(type, section);
            }

            @Override
            public void onRerouteStart() {
                getNavigationController(RouteGuidanceLayer.this).finishNavigation();
            }

            @Override
            public void onSectionPassed(NTRouteSection section) {
                getNavigationController(RouteGuidanceLayer.this).showRouteSection(section);
            }

            @Override
            public void onRerouteEnd() {
                getNavigationController(RouteGuidanceLayer.this).onResume();
            }

            @Override
            public void onSectionIndexChanged(NTRouteSection section, int i) {
                getNavigationController(RouteGuidanceLayer.this).highlightRouteSection(section, i);
            }

            @Override
            public void onSectionProgress(RerouteType type, NTRouteSection section, int i) {
                getNavigationController(RouteGuidanceLayer.this).showRouteAt(type, section, i);
            }

            @Override
            public void onSectionComplete(RerouteType type, NTRouteSection section) {
                getNavigationController(RouteGuidanceLayer.this).showRouteMarker(type, section);
            }

            @Override
            public void onSectionRouteChanged(NTRouteSection section, RouteGuidance mapItem) {
                getNavigationController(RouteGuidanceLayer.this).showRouteDetail(section, mapItem);
            }

            @Override
            public void onSectionDeviation(NTRouteSection section) {
                getNavigationController(RouteGuidanceLayer.this).hideRouteSection(section);
            }
        };
    }

    public RouteGuidanceLayer(MapFeatureHost host) {
        super(host);
        this.navigationSession = host.getLocationProvider();
        this.navigationListener = createListener();
        this.spotOverlay = new AutoZoomController(host);
    }

    @Override
    public void onCreate() {
        navigationController = host.getMapController();
    }

    @Override
    public void onStart() {
        // The identity check avoids setting the listener again when it is already installed.
        // onStop does not remove it, so it stays installed after the layer stops.
        if (navigationSession.getRouteSectionListener() != navigationListener) {
            navigationSession.setRouteSectionListener(navigationListener);
        }
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onRefresh() {
    }

    /**
     * With no route this returns the immutable Collections.emptyList, whereas getViaSpots returns
     * a new mutable list in the same case.
     */
    public List getRouteSections() {
        NavigationRoute route = navigationSession.getRouteAlert();
        if (route == null) {
            return Collections.emptyList();
        } else {
            return route.getViaList();
        }
    }

    /**
     * True once the provider reports a location state, whether or not guidance is running.
     */
    public boolean hasRouteResult() {
        return navigationSession.getLocationState() != null;
    }

    public boolean isGuiding() {
        return !navigationSession.isFinished();
    }

    public boolean isOffRoute() {
        NavigationRoute route = navigationSession.getRouteAlert();
        if (route == null) {
            return false;
        } else {
            return route.hasRouteLineId();
        }
    }

    public boolean isSimulating() {
        return navigationSession.isPaused();
    }

    public boolean isDriving() {
        return navigationSession.isGuidanceActive();
    }

    public boolean isNavigationActive() {
        return navigationSession.isGuidanceActive();
    }

    public boolean isRouteLoaded() {
        return navigationSession.hasRoute();
    }

    public void pauseGuidance() {
        navigationSession.pauseGuidance();
    }

    public void clearRoute() {
        navigationSession.resetGuidance();
    }

    /**
     * If the item has no map form, toMapItem gives null and the provider is not called.
     */
    public void startGuidanceTo(NTGeoLocation location, AbsSpotDetailValue item) {
        RouteSpot target = item.toMapItem();
        if (target == null) {
            return;
        }
        navigationSession.updateLocationWithState(location, target);
    }

    /**
     * A null request is ignored, and the provider's current route request stays as it is.
     */
    public void setDestination(CarRouteRequestValue request) {
        if (request == null) {
            return;
        }
        navigationSession.setRouteAlert(request.buildRequest());
    }

    /**
     * Each element is cast to SpotItemValue, so any other element type throws ClassCastException
     * before the provider is called. An empty input still sends an empty waypoint list.
     */
    public void setSpots(List spots) {
        List waypoints = new ArrayList();
        spots.forEach(spot -> {
            addSpotId(waypoints, (SpotItemValue) spot);
        });
        navigationSession.setWaypoints(waypoints);
    }

    /**
     * The list goes to the provider as given, without the conversion that setSpots applies.
     */
    public void setWaypoints(List waypoints) {
        navigationSession.setRouteList(waypoints);
    }

    public void resumeGuidance() {
        navigationSession.stopGuidance();
    }

    public void cancelRoute() {
        navigationSession.stopGuidance();
    }

    public void recalculateRoute() {
        navigationSession.refreshRoute();
    }

    public AutoZoomController getSpotOverlay() {
        return spotOverlay;
    }


    public RouteGuidance getGuidanceInfo() {
        return navigationSession.getCurrentSection();
    }

    public RouteSpot getNextIntersection() {
        NavigationRoute route = navigationSession.getRouteAlert();
        if(route == null) {
            return null;
        }
        return route.getDeparture();
    }

    public RouteSpot getCurrentIntersection() {
        NavigationRoute route = navigationSession.getRouteAlert();
        if(route == null) {
            return null;
        }
        return route.getDestination();
    }

    public PositioningSource getGuidanceStatus() {
        return navigationSession.getGuidanceInput();
    }

    public RouteGuidanceList getCurrentLink() {
        return navigationSession.getCurrentRoute();
    }

    /**
     * Reads the regulation type from the route's search condition and maps it through
     * CarSectionConverters.toCarType. The result is null only when there is no route.
     */
    public com.sysazo.components.routesearch.search.VehicleType getRouteDetail() {
        NavigationRoute route = navigationSession.getRouteAlert();
        if (route == null) {
            return null;
        } else {
            return CarSectionConverters.toCarType(route.getRouteSearchCondition().getCarType().getRegulationType());
        }
    }

    /**
     * Chooses the goal point from the route's destination. If the destination converts to a
     * VisitRouteSpot, its visit coordinate must be valid and the result pairs it with the parking
     * coordinate. Otherwise the destination's own coordinate must be valid and no parking
     * coordinate is given. A VisitRouteSpot with an invalid visit coordinate gives null rather
     * than falling back to the plain coordinate. Both cases pass the route's parking list around
     * the destination.
     */
    public NavigationGoalSpot getCurrentSection() {
        NavigationRoute route = navigationSession.getRouteAlert();
        if (route == null) {
            return null;
        } else {
            RouteSpot spot = route.getDestination();
            VisitRouteSpot visitRouteSpot = spot.toVisitRouteSpot();
            if (visitRouteSpot != null) {
                if (visitRouteSpot.getVisitCoordinate().isValid()) {
                    return new NavigationGoalSpot(visitRouteSpot.getVisitCoordinate(), visitRouteSpot.getParkingCoordinate(), route.getParkingListAroundDestination());
                }
            } else if (spot.getCoordinate().isValid()) {
                return new NavigationGoalSpot(spot.getCoordinate(), null, route.getParkingListAroundDestination());

            }
            return null;
        }
    }

    /**
     * Prefers the provider's location state and falls back to its current location state only when
     * that is null.
     */
    public GuidanceItem getActiveRoute() {
        GuidanceItem currentRouteAlert = navigationSession.getLocationState();
        if(currentRouteAlert != null){
            return currentRouteAlert;
        }
        return navigationSession.getCurrentLocationState();
    }

    /**
     * Builds the spot from whichever item getActiveRoute chose, so it gets null if both provider
     * values are null.
     */
    public RouteSpot getIntersectionOnRoute() {
        GuidanceItem currentRouteLink = this.getActiveRoute();
        return navigationSession.createLocationState(currentRouteLink);
    }

    public List getRouteLinks() {
        return navigationSession.getRouteList();
    }

    public boolean isNavigating() {
        return navigationSession.isGuidanceActive();
    }

    public boolean isArrived() {
        return navigationSession.isArrived();
    }

    public boolean isPartsHidden() {
        return navigationSession.hasRoute(); // guidance paused (the guidance controller's isPaused is guidance under way)
    }

    public RouteGuidance getRouteGuidance() {
        return navigationSession.getCurrentSection();
    }

    public RouteGuidanceList getGuidanceList() {
        return navigationSession.getCurrentRoute();
    }

    public PositioningSource getPositioningSource() {
        return navigationSession.getGuidanceInput();
    }

    public GuidanceItem getTargetGuidance() {
        return getActiveRoute();
    }

    public RouteSpot getTargetSpot() {
        return getIntersectionOnRoute();
    }

    public NavigationGoalSpot getGoalSpot() {
        return getCurrentSection();
    }

    public RouteSpot getCurrentSpot() {
        return getNextIntersection();
    }

    public RouteSpot getDepartureSpot() {
        NavigationRoute route = navigationSession.getRouteAlert();
        return route == null ? null : route.getDeparture();
    }

    public RouteSpot getDestinationSpot() {
        NavigationRoute route = navigationSession.getRouteAlert();
        return route == null ? null : route.getDestination();
    }

    /**
     * Returns a new mutable ArrayList when there is no route, unlike getRouteSections.
     */
    public List getViaSpots() {
        NavigationRoute route = navigationSession.getRouteAlert();
        return route == null ? new ArrayList() : route.getViaList();
    }

    public boolean isRalsaVan() {
        return isOffRoute();
    }

    public boolean hasRalsaVan() {
        return isRalsaVan();
    }

    public AutoZoomController getGuidanceOverlay() {
        return spotOverlay;
    }

    public List<Long> getMatterIds() {
        return matterIds;
    }

    public void setMatterIds(List<Long> matterIds) {
        this.matterIds = matterIds;
    }

    public void setParkingSpots(List spots) {
        setSpots(spots);
    }

    public void showSpotDetail(NTGeoLocation location, AbsSpotDetailValue item) {
        startGuidanceTo(location, item);
    }

    public void startRouteSearch(CarRouteRequestValue request) {
        setDestination(request);
    }

    public void stopNavigation() {
        navigationSession.stopGuidance();
    }

    public void changeRoad() {
        navigationSession.refreshRoute();
    }
}
