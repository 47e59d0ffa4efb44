/*
 * Callback contract for navigation events: route search results, guidance start, route and section
 * changes, rerouting, resume, stop, cancel, finish and arrival.
 */
package navigation2;

import com.sysazo.components.routesearch.search.NTRouteSection;
import com.sysazo.components.routesearch.search.RouteSearchParam;

import guidance.PositioningSource;
import guidance.RouteGuidanceList;

import app.route.RouteGuidance;

public interface NavigationEventListener {
    void onArrival();
    void onCancel();
    void onFinish();
    /**
     * Hands over the guidance list, the positioning source in use and the navigation library's
     * GuideStatus.
     */
    void onGuidanceStart(RouteGuidanceList guidanceList, PositioningSource source, com.sysazo.components.navi.navigation.GuideStatuses.GuideStatus status);
    void onReroute();
    void onResume();
    void onRouteChanged(RouteGuidance route);
    void onRouteSectionChanged(RouteGuidance guidance, int position);
    void onSearchResult(RouteSearchParam param);
    void onSectionPassed(NTRouteSection section);
    void onStop();
}
