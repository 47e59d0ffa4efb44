/*
 * Maps engine callbacks onto RouteSectionListener. Arrival becomes onRouteEnd, finish becomes
 * onGuidanceEnd, guidance start becomes onGuidanceBegin, reroute becomes onRerouteStart, and a
 * passed section is handed on unchanged.
 */
package app.navigation4;

import com.sysazo.components.routesearch.search.NTRouteSection;
import com.sysazo.components.routesearch.search.RouteSearchParam;

import guidance.PositioningSource;
import guidance.RouteGuidanceList;

import app.route.RouteGuidance;

import navigation2.NavigationEventListener;
import navigation2.RouteGuidanceController;
import navigation2.RouteSectionListener;

/**
 * Hands the navigation engine's lifecycle callbacks to the section listener registered on the
 * guidance controller at the time of the call (none registered: dropped). Callbacks with no
 * counterpart on RouteSectionListener are dropped.
 */
public final class GuidanceEventForwarder implements NavigationEventListener {
    /**
     * Queried for its current listener on every callback; the forwarder keeps no listener of its
     * own.
     */
    private final RouteGuidanceController guidanceController;

    public GuidanceEventForwarder(RouteGuidanceController guidanceController) {
        this.guidanceController = guidanceController;
    }

    @Override
    public void onArrival() {
        // Read into a local on each callback, so the null check and the call use the same
        // reference even if the controller's listener is replaced in between.
        RouteSectionListener listener = guidanceController.getRouteSectionListener();
        if (listener != null) {
            listener.onRouteEnd();
        }
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onFinish() {
        RouteSectionListener listener = guidanceController.getRouteSectionListener();
        if (listener != null) {
            listener.onGuidanceEnd();
        }
    }

    @Override
    public void onGuidanceStart(RouteGuidanceList guidanceList, PositioningSource source,
            com.sysazo.components.navi.navigation.GuideStatuses.GuideStatus status) {
        RouteSectionListener listener = guidanceController.getRouteSectionListener();
        if (listener != null) {
            // The PositioningSource argument is not passed on; the listener receives only the
            // guidance list and the status.
            listener.onGuidanceBegin(guidanceList, status);
        }
    }

    @Override
    public void onReroute() {
        RouteSectionListener listener = guidanceController.getRouteSectionListener();
        if (listener != null) {
            listener.onRerouteStart();
        }
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onRouteChanged(RouteGuidance route) {
    }

    @Override
    public void onRouteSectionChanged(RouteGuidance guidance, int position) {
    }

    @Override
    public void onSearchResult(RouteSearchParam param) {
    }

    @Override
    public void onSectionPassed(NTRouteSection section) {
        RouteSectionListener listener = guidanceController.getRouteSectionListener();
        if (listener != null) {
            listener.onSectionPassed(section);
        }
    }

    @Override
    public void onStop() {
    }
}
