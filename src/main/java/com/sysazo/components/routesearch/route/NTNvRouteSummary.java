package com.sysazo.components.routesearch.route;

import java.util.Date;

public class NTNvRouteSummary {
    private final long nativeHandle;

    private native boolean ndkNvRouteSummaryIsPassesRestrictions(long handle);

    private native long ndkNvRouteSummaryGetArrivalTime(long handle);

    private native long ndkNvRouteSummaryGetDepartureTime(long handle);

    private native int ndkNvRouteSummaryGetDistance(long handle);

    private native int ndkNvRouteSummaryGetGeneralizedCost(long handle);

    private native int ndkNvRouteSummaryGetPassingCostDecreasingRoute(long handle);

    private native int ndkNvRouteSummaryGetRoadCategoryDistance(long handle, int roadCategory);

    private native int ndkNvRouteSummaryGetTollRoadDistance(long handle);

    private native int ndkNvRouteSummaryGetTransitTime(long handle);

    NTNvRouteSummary(long handle) {
        this.nativeHandle = handle;
    }

    public boolean isPassesRestrictions() {
        return ndkNvRouteSummaryIsPassesRestrictions(this.nativeHandle);
    }

    public Date getArrivalTime() {
        // Native code returns seconds, with -1 meaning unset, which yields null.
        long arrivalTime = ndkNvRouteSummaryGetArrivalTime(this.nativeHandle);
        if (arrivalTime == -1) {
            return null;
        }
        // Converts seconds to milliseconds in long arithmetic, for example 1700000000 s becomes
        // 1700000000000 ms.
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
        // Category value -1 short-circuits to 0 without a native call.
        if (roadCategory.getValue() == -1) {
            return 0;
        }
        return ndkNvRouteSummaryGetRoadCategoryDistance(this.nativeHandle, roadCategory.getValue());
    }

    public int getTransitTime() {
        return ndkNvRouteSummaryGetTransitTime(this.nativeHandle);
    }
}
