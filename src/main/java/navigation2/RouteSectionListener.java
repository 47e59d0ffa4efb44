/*
 * Callback contract for guidance, reroute and route start and end events, plus per-section
 * progress, deviation, passing and completion. Several of these callbacks carry a RerouteType with
 * the section or guidance.
 */
package navigation2;

import com.sysazo.components.routesearch.search.NTRouteSection;

import guidance.RouteGuidanceList;

import app.reroute.RerouteType;
import app.route.RouteGuidance;

public interface RouteSectionListener {
    /**
     * Receives the guidance list and the navigation library's GuideStatus, the same pair
     * NavigationEventListener.onGuidanceStart gets, minus the positioning source.
     */
    void onGuidanceBegin(RouteGuidanceList guidanceList, com.sysazo.components.navi.navigation.GuideStatuses.GuideStatus status);

    void onGuidanceEnd();

    void onRerouteEnd();

    void onRerouteStart();

    void onRouteEnd();

    void onRouteStart();

    void onRouteUpdate(RerouteType rerouteType, RouteGuidance guidance);

    void onSectionComplete(RerouteType rerouteType, NTRouteSection section);

    void onSectionDeviation(NTRouteSection section);

    /**
     * Reports the section together with its new int index.
     */
    void onSectionIndexChanged(NTRouteSection section, int index);

    void onSectionPassed(NTRouteSection section);

    void onSectionProgress(RerouteType rerouteType, NTRouteSection section, int index);

    void onSectionRouteChanged(NTRouteSection section, RouteGuidance guidance);

    void onSectionStart(NTRouteSection section);

    void onSectionUpdate(RerouteType rerouteType, NTRouteSection section);
}
