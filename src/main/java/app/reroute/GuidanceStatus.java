/*
 * Immutable snapshot of guidance toward one route spot. It holds the target spot and its index,
 * the vehicle type code, whether a reroute is allowed, the on-route state, the current location,
 * and an arrival time computed once when the object is built.
 */
package app.reroute;

import app.route.model.RouteSpot;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.routesearch.guidance.NTGuidanceRouteMatchResult;

import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;

public final class GuidanceStatus {
    /**
     * Null when the constructor got zero or negative seconds; otherwise a clock time fixed at
     * construction that does not move afterwards.
     */
    private final LocalDateTime arrivalTime;
    private final String carTypeCode;
    private final NTGeoLocation currentLocation;
    private final boolean reroutable;
    private final int spotIndex;
    private final NTGuidanceRouteMatchResult.ONROUTE_STATE onRouteState;
    private final RouteSpot targetSpot;

    public GuidanceStatus(RouteSpot routeSpot, int spotIndex, int secondsToArrival, String carTypeCode, boolean reroutable, NTGuidanceRouteMatchResult.ONROUTE_STATE onRouteState, NTGeoLocation currentLocation) {
        this.targetSpot = routeSpot;
        this.spotIndex = spotIndex;
        this.carTypeCode = carTypeCode;
        this.reroutable = reroutable;
        this.onRouteState = onRouteState;
        this.currentLocation = currentLocation;
        // Adds the seconds to the current local time and drops seconds and anything smaller, e.g.
        // 10:15:40 plus 130 s is 10:17:50, stored as 10:17.
        this.arrivalTime = secondsToArrival > 0 ? LocalDateTime.now().plusSeconds(secondsToArrival).truncatedTo(ChronoUnit.MINUTES) : null;
    }

    public final LocalDateTime getArrivalTime() {
        return this.arrivalTime;
    }

    public final String getCarTypeCode() {
        return this.carTypeCode;
    }

    public final NTGeoLocation getCurrentLocation() {
        return this.currentLocation;
    }

    public final int getSpotIndex() {
        return this.spotIndex;
    }

    public final NTGuidanceRouteMatchResult.ONROUTE_STATE getOnRouteState() {
        return this.onRouteState;
    }

    public final RouteSpot getTargetSpot() {
        return this.targetSpot;
    }

    public final boolean isReroutable() {
        return this.reroutable;
    }
}
