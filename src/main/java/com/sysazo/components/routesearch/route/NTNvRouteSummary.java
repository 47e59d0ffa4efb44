/*
 * Gives read-only access to the totals of a car route through a native handle. Each getter passes
 * nativeHandle to an ndk* method. getArrivalTime and getDepartureTime turn a seconds value into a
 * Date, with -1 meaning no time. getRoadCategoryDistance skips the native query for a category
 * whose value is -1.
 */
package com.sysazo.components.routesearch.route;

import com.sysazo.components.map3.render.ndk.NvStandIn;
import stubs.route.RouteEngineStandIn;
import java.util.Date;

public class NTNvRouteSummary {
    /**
     * Passed in by the package-private constructor and never freed here.
     */
    private final long nativeHandle;

    private boolean ndkNvRouteSummaryIsPassesRestrictions(long handle) { return NvStandIn.success(); }

    private long ndkNvRouteSummaryGetArrivalTime(long handle) { return RouteEngineStandIn.arrivalTime(handle); }

    private long ndkNvRouteSummaryGetDepartureTime(long handle) { return RouteEngineStandIn.departureTime(handle); }

    private int ndkNvRouteSummaryGetDistance(long handle) { return RouteEngineStandIn.distance(handle); }

    private int ndkNvRouteSummaryGetGeneralizedCost(long handle) { return NvStandIn.zero(); }

    private int ndkNvRouteSummaryGetPassingCostDecreasingRoute(long handle) { return NvStandIn.zero(); }

    private int ndkNvRouteSummaryGetRoadCategoryDistance(long handle, int roadCategory) { return RouteEngineStandIn.roadCategoryDistance(handle, roadCategory); }

    private int ndkNvRouteSummaryGetTollRoadDistance(long handle) { return RouteEngineStandIn.tollRoadDistance(handle); }

    private int ndkNvRouteSummaryGetTransitTime(long handle) { return RouteEngineStandIn.transitTime(handle); }

    NTNvRouteSummary(long handle) {
        this.nativeHandle = handle;
    }

    public boolean isPassesRestrictions() {
        return ndkNvRouteSummaryIsPassesRestrictions(this.nativeHandle);
    }

    public Date getArrivalTime() {
        long arrivalTime = ndkNvRouteSummaryGetArrivalTime(this.nativeHandle);
        // -1 from the native side means no arrival time, so null is returned instead of a Date.
        if (arrivalTime == -1) {
            return null;
        }
        // The native value is in seconds and Date takes milliseconds; for example, 1700 becomes a
        // Date at 1,700,000 ms after the epoch. The multiplication is done in long arithmetic.
        return new Date(1000 * arrivalTime);
    }

    public Date getDepartureTime() {
        long departureTime = ndkNvRouteSummaryGetDepartureTime(this.nativeHandle);
        if (departureTime == -1) {
            return null;
        }
        return new Date(1000 * departureTime);
    }

    public int getDistance() {
        return ndkNvRouteSummaryGetDistance(this.nativeHandle);
    }

    public int getRoadCategoryDistance(NTCarRoadCategory roadCategory) {
        // A category whose value is -1 returns 0 without calling into native code.
        if (roadCategory.getValue() == -1) {
            return 0;
        }
        return ndkNvRouteSummaryGetRoadCategoryDistance(this.nativeHandle, roadCategory.getValue());
    }

    public int getTransitTime() {
        return ndkNvRouteSummaryGetTransitTime(this.nativeHandle);
    }
}
