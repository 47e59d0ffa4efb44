package com.sysazo.libra.core;

import com.sysazo.components.routesearch.route.NTRouteSummary;
import app.route.RouteGuidance;

/**
 * Route state of one Libra context: the guided route and its identifier, the route of the
 * running simulation, and the session flags. Access is synchronized, since commands run on the
 * state thread while callers read from others.
 */
final class RouteSearchSession {

    private final PositioningMode request;

    private final TravelMode routeType;

    private RouteGuidance primarySearch;

    private NTRouteSummary.RouteSearchIdentifier routeSearchIdentifier;

    private RouteGuidance secondarySearch;

    private boolean simulating;

    private boolean ready;

    private LibraLanguage state;

    RouteSearchSession(PositioningMode request, TravelMode routeType) {
        this.request = request;
        this.routeType = routeType;
    }

    PositioningMode getRequest() {
        return request;
    }

    TravelMode getRouteType() {
        return routeType;
    }

    synchronized void attachPrimary(RouteGuidance search, NTRouteSummary.RouteSearchIdentifier identifier) {
        primarySearch = search;
        routeSearchIdentifier = identifier;
    }

    synchronized void attachSecondary(RouteGuidance search, boolean restoreLatestSearchOptions) {
        secondarySearch = search;
    }

    synchronized RouteGuidance getPrimarySearch() {
        return primarySearch;
    }

    synchronized RouteGuidance getSecondarySearch() {
        return secondarySearch;
    }

    synchronized NTRouteSummary.RouteSearchIdentifier getRouteSearchIdentifier() {
        return routeSearchIdentifier;
    }

    /**
     * Starts the simulation mode.
     */
    synchronized void releasePrimary() {
        simulating = true;
    }

    /**
     * Ends the simulation mode; its route is dropped.
     */
    synchronized void releaseSecondary() {
        simulating = false;
        secondarySearch = null;
    }

    synchronized boolean isSecondaryDetached() {
        return simulating;
    }

    synchronized void setReady(boolean ready) {
        this.ready = ready;
    }

    synchronized boolean isReady() {
        return ready;
    }

    synchronized void setState(LibraLanguage state) {
        this.state = state;
    }

    synchronized void reset() {
        primarySearch = null;
        routeSearchIdentifier = null;
        secondarySearch = null;
        simulating = false;
        ready = false;
        state = null;
    }
}
