/*
 * Contract for driving route guidance. Callers set the start, goal and waypoints; start, pause,
 * resume or stop guidance; push location updates; and query state flags. Route state is also
 * exposed as a Flow, and one RouteSectionListener slot receives section callbacks.
 */
package navigation2;

import com.sysazo.components.common.location.NTGeoLocation;

import guidance.GuidanceItem;
import guidance.PositioningSource;
import guidance.RouteGuidanceList;

import java.util.List;

import app.route.model.RouteSpot;
import navigation.route.NavigationRoute;
import app.route.RouteGuidance;

public interface RouteGuidanceController {

    GuidanceItem getCurrentLocationState();

    RouteGuidance getCurrentSection();

    RouteGuidanceList getCurrentRoute();

    GuidanceItem getLocationState();

    NavigationRoute getRouteAlert();

    List getRouteList();

    /**
     * A raw Flow; the element type is not declared here.
     */
    kotlinx.coroutines.flow.Flow getRouteStateFlow();

    void clearRoute();

    RouteSpot createLocationState(GuidanceItem state);

    PositioningSource getGuidanceInput();

    boolean hasRoute();

    boolean isArrived();

    boolean isFinished();

    boolean isGuidanceActive();

    boolean isPaused();

    boolean isRerouting();

    void pauseGuidance();

    void refreshRoute();

    void resetGuidance();

    void resumeGuidance();

    void setGoalLocation(NTGeoLocation location);

    void setRouteAlert(NavigationRoute route);

    void setRouteList(List routeList);

    void setStartLocation(NTGeoLocation location);

    void setWaypoints(List waypoints);

    void startGuidance();

    void stopGuidance();

    void updateLocation(NTGeoLocation location);

    /**
     * Takes a RouteSpot like the one createLocationState builds from a GuidanceItem, so the two
     * can be chained.
     */
    void updateLocationWithState(NTGeoLocation location, RouteSpot state);

    RouteSectionListener getRouteSectionListener();

    void setRouteSectionListener(RouteSectionListener listener);
}
