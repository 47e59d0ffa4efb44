/*
 * Holds the guidance values tied to one route request: the request itself, a search identifier, an
 * index, a spot type, a counter, a turn direction, an announcement and an active flag. The request
 * is fixed at construction, and the class shown has only getters, so the other values keep their
 * initial settings: inactive, null identifier, index -1, spot type NTSpotTypeNone, counter 0, and
 * null turn direction and announcement.
 */
package com.sysazo.libra.core;

import com.sysazo.components.routesearch.guidance.NTNavigationExtensionGuidance;
import com.sysazo.components.routesearch.route.NTRouteSummary;
import logging.Logger;
import app.route.RouteGuidance;

public final class RouteGuidanceState {

    private static final String TAG = Logger.getTag(RouteGuidanceState.class);

    private boolean active;

    private NTRouteSummary.RouteSearchIdentifier searchIdentifier = null;

    /**
     * Starts at -1 rather than 0.
     */
    private int index = -1;

    private NTNavigationExtensionGuidance.NTSpotType spotType = NTNavigationExtensionGuidance.NTSpotType.NTSpotTypeNone;

    private int counter = 0;

    private final RouteGuidance routeRequest;

    private NTNavigationExtensionGuidance.NTTurnDirection turnDirection;

    private String announcement;

    public RouteGuidanceState(final RouteGuidance routeRequest) {
        this.routeRequest = routeRequest;
    }

    int getIndex() {
        return index;
    }

    NTNavigationExtensionGuidance.NTSpotType getSpotType() {
        return spotType;
    }

    NTRouteSummary.RouteSearchIdentifier getSearchIdentifier() {
        return searchIdentifier;
    }

    /**
     * Public, unlike the other getters, which are package-private.
     */
    public int getCount() {
        return counter;
    }

    RouteGuidance getRouteRequest() {
        return routeRequest;
    }

    NTNavigationExtensionGuidance.NTTurnDirection getTurnDirection() {
        return turnDirection;
    }

    String getAnnouncement() {
        return announcement;
    }

    boolean isActive() {
        return active;
    }
}
